// Stand-in for the device maker's MAP client library, which no registry serves: it only logs
// that MAP was initialized, so the app's call can be seen. No sign-in happens.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.util.Log;

public final class MAPInit {

    private static final String TAG = MAPInit.class.getSimpleName();

    private static MAPInit sInstance;

    private MAPInit() {
    }

    public static synchronized MAPInit getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MAPInit();
        }
        return sInstance;
    }

    public void initialize() {
        Log.i(TAG, "MAP initialized");
    }
}
