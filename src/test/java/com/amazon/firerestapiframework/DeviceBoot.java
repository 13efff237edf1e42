/*
 * Replays a boot: the boot-completed broadcast is sent and delivered, then the queued service
 * intent drives the service's create, start and bind. Nothing is asserted, so the test fails only
 * if a step throws.
 */
package com.amazon.firerestapiframework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.firerestapiframework.services.RestFrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the device's part after Robolectric has created the application. It boots the
 * device, then runs and binds the service that the app started with the intent the app gave.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBoot {

    @Test
    public void boot() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper. Without idling it, the receiver never
        // runs and no service intent is queued.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RestFrameworkService.class, intent).create().startCommand(0, 1).bind();
    }
}
