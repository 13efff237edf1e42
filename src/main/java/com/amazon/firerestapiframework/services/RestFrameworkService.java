/*
 * Android service started by the boot and package-replaced receiver and bindable by clients.
 * Binding returns a RestFrameworkServiceBinder whose getService hands back this instance directly,
 * so it is usable only by callers in the same process. Each start request is read for an action
 * code and logged, and the service returns START_NOT_STICKY. On creation it logs the package
 * version name, which is looked up once and cached in a static field shared by all instances.
 */
package com.amazon.firerestapiframework.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.amazon.firerestapiframework.RestFrameworkApplication;

public class RestFrameworkService extends Service {

    /**
     * Actions for {@link #onStartCommand(Intent, int, int)}.
     */
    public enum OnStartCommandAction {
        /**
         * Values travel as ordinals, so constant order is part of the contract with the receiver.
         */
        BOOT_COMPLETED,
        MY_PACKAGE_REPLACED,
    }

    private static String TAG = RestFrameworkService.class.getSimpleName();
    /**
     * Action value logged when onStartCommand receives a null intent.
     */
    private static int SERVICE_RESTARTED_WITH_NO_ACTION = -2;
    /**
     * Default when the intent carries no EXTRA_ACTION; both sentinels are negative, so they cannot
     * clash with an enum ordinal.
     */
    private static int SERVICE_CALLED_WITH_NO_ACTION = -1;
    public final static String EXTRA_ACTION = "action";
    /**
     * Null means not yet looked up, and the empty string means the lookup failed.
     */
    private static String sVersionNumber;
    private Context mContext;
    private IBinder mBinder;

    private static int MAX_NUMBER_RETRY = 6;
    private final static long SOCKET_BINDING_BACKOFF_TIME = 5000;

    //Nested binder class which can be used to access the service's methods.
    public class RestFrameworkServiceBinder extends Binder {
        RestFrameworkService getService() {
            return RestFrameworkService.this;
        }
    }

    public RestFrameworkService() {
        mBinder = new RestFrameworkServiceBinder();
        // Reads the context the Application stored in its onCreate, which Android runs before
        // creating any service, so it is already set here.
        mContext =  RestFrameworkApplication.getContext();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate(): Called ");
        Log.i(TAG, "Version Of Rest framework is :  "+ getVersionNumber());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy(): Called ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a reference to the service, which will be used to communicate between the client and this service.
        Log.d(TAG, "Binding to service: " + (intent != null ? intent.toString() : "null"));
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "Unbinding from service: " + (intent != null ? intent.toString() : "null"));
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int action;
        if (intent != null) {
            action = intent.getIntExtra(EXTRA_ACTION, SERVICE_CALLED_WITH_NO_ACTION);
        } else {
            action = SERVICE_RESTARTED_WITH_NO_ACTION;
        }

        Log.v(TAG, String.format("onStartCommand(%s, flags=%d, startId=%d): action=%d",
                        ((intent != null) ? intent.toString() : "intent=null"), flags, startId, action)
        );
        // With START_NOT_STICKY, a killed process does not bring the service back until a new
        // start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Get the version number of the service
     * @return The version number of the service package
     */
    public String getVersionNumber() {
        if (sVersionNumber == null) {
            try {
                PackageInfo packageInfo = mContext.getPackageManager().
                        getPackageInfo(mContext.getPackageName(), 0);
                sVersionNumber = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException exception) {
                Log.e(TAG, "Exception in getting REST Framework version number", exception);
                // Caching the empty string stops later calls from retrying the failed lookup.
                sVersionNumber = "";
            }
        }
        return sVersionNumber;
    }
}
