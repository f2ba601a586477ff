/*
 * Checks the application wiring under Robolectric: the app object is a MultiDexClass, and
 * PreferenceData's startapp flag reads false on a fresh app and then returns each value written to
 * it.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationIsMultiDexClass() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MultiDexClass);
    }

    @Test
    public void startappFlagIsFalseUntilSetAndFollowsEachSet() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Nothing has been written yet in this test's app, so this read shows the default.
        assertFalse(PreferenceData.getStartappBool(ctx));
        PreferenceData.setStartappBool(ctx, true);
        assertTrue(PreferenceData.getStartappBool(ctx));
        PreferenceData.setStartappBool(ctx, false);
        assertFalse(PreferenceData.getStartappBool(ctx));
    }
}
