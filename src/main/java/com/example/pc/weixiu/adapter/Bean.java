/*
 * A plain holder for one task as the task lists show it: numeric id, name, state and client name.
 * Fields are filled by setters and read by getters with no checks.
 */
package com.example.pc.weixiu.adapter;

/**
 * One task row.
 */
public class Bean {
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private String taskName;
    private String taskState;
    private String clientName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
