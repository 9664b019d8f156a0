// Stand-in for the Baidu location SDK (not served), a location service: the members that the app
// calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
