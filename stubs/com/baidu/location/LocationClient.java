// Stand-in for the Baidu location SDK (not served), a location service: the members that the app
// calls. It keeps the option and the listener; it never reports a location.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private LocationClientOption option;
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }
}
