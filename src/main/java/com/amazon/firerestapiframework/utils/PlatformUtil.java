package com.amazon.firerestapiframework.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PlatformUtil {

    /**
     * Return true iff the device is a debug build.
     */
    public static boolean isDebugBuild() {
        // Build.TYPE is compared ignoring case. "user" and any other type count as non-debug.
        return Build.TYPE.equalsIgnoreCase("userdebug") ||
                Build.TYPE.equalsIgnoreCase("eng") ||
                Build.TYPE.equalsIgnoreCase("releasedebug");
    }

    /**
     * Utility function to post a runnable to the main thread.
     *
     * @param runnable The runnable to be executed on the main thread
     */
    public static void callRunnableOnMainThread(Runnable runnable) {
        // Always posts, even from the main thread. The call returns at once and the runnable runs
        // later on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }
}
