// Stand-in for the Baidu location SDK (not served), a location service: the members that the app
// calls. It never reports a location, so it keeps neither the option nor the listener.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }
}
