/*
 * Checks that the package manager resolves the com.amazon.firerestapiframework.map authority to
 * RestFrameworkMAPInformationProvider; with no provider on that authority, info is null and
 * reading its name throws.
 */
package com.amazon.firerestapiframework.map;

import static org.junit.Assert.assertEquals;

import android.content.pm.ProviderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestFrameworkMAPInformationProviderTest {

    @Test
    public void authorityResolvesToTheProvider() {
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.amazon.firerestapiframework.map", 0);
        assertEquals(RestFrameworkMAPInformationProvider.class.getName(), info.name);
    }
}
