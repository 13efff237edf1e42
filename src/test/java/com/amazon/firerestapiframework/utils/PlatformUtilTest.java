/*
 * Covers two helpers of PlatformUtil and one of NetworkUtil: the debug-build check against
 * Build.TYPE, posting work to the main thread, and finding a free local port.
 */
package com.amazon.firerestapiframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {

    @Test
    public void debugBuildTypesAreMatchedIgnoringCase() {
        // userdebug, ENG and ReleaseDebug all match, even though debug is only part of
        // ReleaseDebug, while user does not. Case is ignored.
        for (String type : new String[] {"userdebug", "ENG", "ReleaseDebug"}) {
            ShadowBuild.setType(type);
            assertTrue(type, PlatformUtil.isDebugBuild());
        }
        ShadowBuild.setType("user");
        assertFalse(PlatformUtil.isDebugBuild());
    }

    @Test
    public void runnableRunsOnlyWhenTheMainLooperRuns() {
        AtomicBoolean ran = new AtomicBoolean();
        PlatformUtil.callRunnableOnMainThread(() -> ran.set(true));
        // The runnable is posted rather than run inline, even though the test is on the main
        // thread. It runs only once the looper is idled.
        assertFalse(ran.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    @Test
    public void unusedServerSocketPortCanBeBound() throws Exception {
        int port = NetworkUtil.findUnusedServerSocketPort();
        try (ServerSocket socket = new ServerSocket(port)) {
            assertEquals(port, socket.getLocalPort());
        }
    }
}
