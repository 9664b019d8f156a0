// Stand-in for the Baidu location SDK (not served), a location service: the members that the app
// calls.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int priority;
    private String prodName;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
