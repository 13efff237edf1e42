/*
 * Checks the application class through Robolectric's shadow log and shadow process rather than
 * through its internals. It covers the static context, the trim-memory log, MAP setup gated on a
 * system feature, and the crash handler's delayed kill.
 */
package com.amazon.firerestapiframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Process;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class RestFrameworkApplicationTest {

    private final RestFrameworkApplication app =
            (RestFrameworkApplication) RuntimeEnvironment.getApplication();

    @Test
    public void contextIsTheApplicationAndTrimMemoryLogsItsLevel() {
        assertSame(app, RestFrameworkApplication.getContext());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RestFrameworkApplication");
        // TRIM_MEMORY_RUNNING_LOW is 10, so the newest log line under the tag must carry that
        // level.
        assertEquals("onTrimMemory 10", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void mapIsInitializedOnlyWhenTheDeviceReportsTheMapFeature() {
        // Without the com.fireos.sdk.mapclientlib feature, onCreate must skip MAPInit, whose
        // initialize is the only source of the MAPInit log. Calling onCreate again after setting
        // the feature then yields that log's first entry.
        app.onCreate();
        assertTrue(ShadowLog.getLogsForTag("MAPInit").isEmpty());

        shadowOf(app.getPackageManager()).setSystemFeature("com.fireos.sdk.mapclientlib", true);
        app.onCreate();
        assertEquals("MAP initialized", ShadowLog.getLogsForTag("MAPInit").get(0).msg);
    }

    @Test
    public void crashKillsTheProcessAfterTheDelay() throws InterruptedException {
        long start = System.currentTimeMillis();
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
        // The handler must not kill the process at once. The loop then polls every 20 ms and gives
        // up at twice PROCESS_CRASH_DELAY, so a kill that never comes fails the test instead of
        // hanging it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        while (!ShadowProcess.wasKilled(Process.myPid())
                && System.currentTimeMillis() - start < 2 * RestFrameworkApplication.PROCESS_CRASH_DELAY) {
            Thread.sleep(20);
        }
        long elapsed = System.currentTimeMillis() - start;
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(elapsed >= RestFrameworkApplication.PROCESS_CRASH_DELAY);
    }
}
