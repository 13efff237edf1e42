/*
 * Turns the boot-completed and package-replaced broadcasts into a start request for
 * RestFrameworkService, passing which event occurred as an OnStartCommandAction ordinal under
 * EXTRA_ACTION.
 */
package com.amazon.firerestapiframework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.firerestapiframework.services.RestFrameworkService;

public class FRAServiceInitEventReceiver extends BroadcastReceiver {

    private static final String TAG = FRAServiceInitEventReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent mySvcIntent = new Intent(context, RestFrameworkService.class);

        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.i(TAG,"onReceive(): BOOT_COMPLETED received");
            // The ordinal is sent rather than the name, so reordering the enum changes what the
            // service reads; here BOOT_COMPLETED is 0 and MY_PACKAGE_REPLACED is 1.
            mySvcIntent.putExtra(RestFrameworkService.EXTRA_ACTION, RestFrameworkService.OnStartCommandAction.BOOT_COMPLETED.ordinal());
        } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            Log.i(TAG,"onReceive(): MY_PACKAGE_REPLACED received");
            mySvcIntent.putExtra(RestFrameworkService.EXTRA_ACTION, RestFrameworkService.OnStartCommandAction.MY_PACKAGE_REPLACED.ordinal());
        }
        // Any other action still starts the service with no extra, which the service reads as -1.
        context.startService(mySvcIntent);
    }
}
