/*
 * Sends each broadcast the receiver handles and checks that it starts RestFrameworkService with an
 * EXTRA_ACTION code: 0 after boot and 1 after a package replacement.
 */
package com.amazon.firerestapiframework.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.firerestapiframework.services.RestFrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FRAServiceInitEventReceiverTest {

    @Test
    public void bootAndPackageReplacedStartTheServiceWithTheirAction() {
        assertEquals(0, startedAction(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, startedAction(Intent.ACTION_MY_PACKAGE_REPLACED));
    }

    /**
     * Returns -1 when the started intent has no EXTRA_ACTION, which neither assertion accepts.
     * getNextStartedService takes the intent off Robolectric's queue, so the second call sees only
     * the intent from its own broadcast.
     */
    private static int startedAction(String broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(broadcast));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RestFrameworkService.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra(RestFrameworkService.EXTRA_ACTION, -1);
    }
}
