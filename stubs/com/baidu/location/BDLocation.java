// Stand-in for the Baidu location SDK (not served), a location service: the members that the app
// calls.
package com.baidu.location;

public class BDLocation {
    private String time;
    private double latitude;
    private double longitude;

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
