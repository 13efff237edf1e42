/*
 * Exercises RestFrameworkService directly, without the receiver. It checks how onStartCommand logs
 * the action it was given, that binding always hands back one binder, and the version the service
 * reports.
 */
package com.amazon.firerestapiframework.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RestFrameworkServiceTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own freshly created
     * service.
     */
    private final RestFrameworkService service =
            Robolectric.buildService(RestFrameworkService.class).create().get();

    @Test
    public void startCommandLogsItsActionAndIsNotSticky() {
        // Three starts cover an EXTRA_ACTION of 1, an intent without the extra (logged as -1) and
        // a null intent (logged as -2), so a missing extra and a missing intent stay
        // distinguishable. Every case returns START_NOT_STICKY.
        Intent withAction = new Intent().putExtra(RestFrameworkService.EXTRA_ACTION, 1);
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(withAction, 0, 1));
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 2));
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 3));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RestFrameworkService");
        assertTrue(logs.get(logs.size() - 3).msg.endsWith("action=1"));
        assertTrue(logs.get(logs.size() - 2).msg.endsWith("action=-1"));
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("action=-2"));
    }

    @Test
    public void everyClientGetsTheSameBinderToTheService() {
        RestFrameworkService.RestFrameworkServiceBinder binder =
                (RestFrameworkService.RestFrameworkServiceBinder) service.onBind(new Intent());
        assertSame(binder, service.onBind(new Intent()));
        assertSame(service, binder.getService());
    }

    @Test
    public void versionNumberIsTheManifestVersionName() {
        assertEquals("1.0", service.getVersionNumber());
    }
}
