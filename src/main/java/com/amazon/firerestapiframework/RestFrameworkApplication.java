/*
 * Sets up process-wide state when the app process starts. It stores the application context in a
 * static field for static lookups, turns on StrictMode logging on debug device builds, installs a
 * default handler that kills the process two seconds after any uncaught exception, and starts the
 * MAP client library only when the device declares its system feature. The memory and termination
 * callbacks only log before deferring to the superclass.
 */
package com.amazon.firerestapiframework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import com.amazon.firerestapiframework.utils.PlatformUtil;
import com.amazon.identity.auth.device.api.MAPInit;

import java.util.Timer;
import java.util.TimerTask;

public class RestFrameworkApplication extends Application {

    public static final String APP_CRASHES_KEY = "appCrashes";
    /**
     * Delay in milliseconds between logging an uncaught exception and killing the process.
     */
    public static final int PROCESS_CRASH_DELAY = 2000;

    private static final String TAG = RestFrameworkApplication.class.getSimpleName();

    private static final String MAP_CLIENT = "com.fireos.sdk.mapclientlib";

    /**
     * Set in onCreate and null until then, so getContext is only usable once the Application has
     * been created.
     */
    static Context sContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because other components, such as RestFrameworkService, read it through
        // getContext.
        sContext = getApplicationContext();
        setPolicies();
        setUncaughtExceptionHandler();
        initializeMapClient(sContext);
        Log.i(TAG, "Creating application");
    }

    private void setPolicies() {
        // The device build type decides this, not the app's own debug flag, and violations are
        // only logged, never fatal.
        if (PlatformUtil.isDebugBuild()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build());
        }
    }

    private void setUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler
                = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException (Thread thread, Throwable ex) {
                handleUncaughtException(thread, ex);
            }
        };

        // Replaces the default handler for every thread in the process, including threads started
        // later.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    private void handleUncaughtException(Thread thread, Throwable t) {
        Log.e(TAG, "Exception received in thread, causing service crash " + thread.toString(), t);
        // The kill runs on the timer's own thread after PROCESS_CRASH_DELAY (2000 ms), so the
        // failing thread returns from the handler and logging gets time to finish before the
        // process dies.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Process.killProcess(Process.myPid());
            }
        };
        timer.schedule(timerTask, PROCESS_CRASH_DELAY);
    }

    private void initializeMapClient(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // The feature check keeps MAPInit from being called on devices without the library,
            // and any exception from the check or from initialize is logged and swallowed so app
            // startup continues.
            boolean mapFeatureAvailable = pm.hasSystemFeature(MAP_CLIENT);
            if (mapFeatureAvailable) {
                MAPInit mapInit = MAPInit.getInstance(context);
                mapInit.initialize();
            }
        } catch (Exception e) {
            Log.e(TAG, "MAP library initialization failed", e);
        }
    }

    @Override
    public void onLowMemory() {
        Log.e(TAG, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.e(TAG, "onTrimMemory " + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "terminated");
        super.onTerminate();
    }

    public static Context getContext() {
        return sContext;
    }
}
