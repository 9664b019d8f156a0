/*
 * A plain holder for one asset row: an int id plus type, brand, model and serial-number strings,
 * all set through setters without validation. ListAapter3 shows each field in its own view, the id
 * as text.
 */
package com.example.pc.weixiu.adapter;

/**
 * One asset row.
 */
public class Bean3 {
    /**
     * Stays 0 until set; ListAapter3Test expects id 3 to render as "3".
     */
    private int id;
    private String typeName;
    private String brandName;
    private String modelName;
    private String serialNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
