/*
 * Robolectric tests drive ResultActivity through its lifecycle and clicks. They check the
 * displayed names and the background image, the share flow with and without storage permission,
 * and both ways back to MainActivity. Each test seeds the static name fields on MainActivity
 * before the activity is built. Sharing is verified through the chooser intent that the shadow
 * records, which assertSharedPng unpacks.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * Single-element permission array, reused to grant the permission, to set the rationale flag
     * and as the permissions argument of simulated results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Static fields outlive a single test, so both names are reset here; the resume test changes
     * string2, which would otherwise leak into later tests.
     */
    @Before
    public void setUp() {
        MainActivity.string1 = "Alex";
        MainActivity.string2 = "Sam";
    }

    @Test
    public void showsNamesOverRandomResultAndRereadsThemOnResume() {
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
        ResultActivity activity = controller.get();
        // getCreatedFromResId recovers the drawable resource the background came from, so
        // membership in Image_Id can be checked without knowing which entry was picked.
        int background = shadowOf(activity.lin.getBackground()).getCreatedFromResId();
        assertTrue(Arrays.asList(activity.Image_Id).contains(background));
        assertEquals("Alex", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());

        MainActivity.string2 = "Kim";
        // Pausing and resuming the same instance, without recreating it, shows the second name is
        // re-read from the static field after creation.
        controller.pause().resume();
        assertEquals("Kim", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void shareWithPermissionSavesPngAndOpensChooser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        activity.share_img.performClick();
        assertSharedPng(activity);
    }

    @Test
    public void shareWithoutPermissionAsksThenSharesOrToasts() {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class).setup().get();
        activity.share_img.performClick();
        assertEquals(ResultActivity.STORAGE_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Results are fed straight to the callback: a denial must produce the toast, and a later
        // grant on the same activity must complete the share.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onRequestPermissionsResult(ResultActivity.STORAGE_PERMISSION, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(ResultActivity.STORAGE_PERMISSION, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSharedPng(activity);
    }

    @Test
    public void backImageAndBackKeyReturnToStart() {
        ResultActivity tapped = Robolectric.buildActivity(ResultActivity.class).setup().get();
        tapped.back_img.performClick();
        ResultActivity keyed = Robolectric.buildActivity(ResultActivity.class).setup().get();
        keyed.onBackPressed();
        // Both activities get the same checks: each must have started MainActivity and be
        // finishing.
        for (ResultActivity activity : new ResultActivity[]{tapped, keyed}) {
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Unwraps the chooser to its inner ACTION_SEND intent and checks the image file it points to.
     */
    private static void assertSharedPng(ResultActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream URI is read as a file path; the file must sit directly in the Kissing folder
        // of external storage, be named with a four-digit field, then five dash-separated one- or
        // two-digit fields, then .png, and be non-empty.
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Kissing"), png.getParentFile());
        assertTrue(png.getName().matches("\\d{4}(-\\d{1,2}){5}\\.png") && png.length() > 0);
    }
}
