package com.example.pc.weixiu.adapter;

/**
 * One task row: string is the task name, string1 its state, string2 the customer (CName).
 */
public class Bean {
    private int id;
    private String string;
    private String string1;
    private String string2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }
}
