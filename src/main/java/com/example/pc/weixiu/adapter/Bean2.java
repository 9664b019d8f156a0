/*
 * A mutable pair of an int id and a display name; id stays 0 and name null until set.
 */
package com.example.pc.weixiu.adapter;

/**
 * One row of an Id/Name list: asset types, brands, task types.
 */
public class Bean2 {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
