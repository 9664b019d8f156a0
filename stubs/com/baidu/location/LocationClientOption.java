// Stand-in for the Baidu location SDK (not served), a location service: the members that the app
// calls. The options only matter to a client that runs, and this one never reports a location.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setPriority(int priority) {
    }

    public void setProdName(String prodName) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
