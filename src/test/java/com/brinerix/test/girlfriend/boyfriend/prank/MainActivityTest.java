/*
 * Runs the start screen from end to end. It checks that the launcher intent resolves to
 * MainActivity, types both names, picks two small PNG files through a simulated chooser result,
 * then taps Start. Start must open KissingActivity with both name statics and both bitmap statics
 * filled.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherTakesNamesAndPhotosThenOpensKissScreen() throws Exception {
        // The statics survive from earlier tests, so they are cleared here so that the not-null
        // checks prove this run set them.
        MainActivity.profileyourimage = MainActivity.profileloverimage = null;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ((EditText) activity.findViewById(R.id.yourname)).setText("Alex");
        ((EditText) activity.findViewById(R.id.lovername)).setText("Sam");
        pickPhoto(activity, R.id.yourimage, new File(app.getCacheDir(), "your.png"));
        pickPhoto(activity, R.id.loverimage, new File(app.getCacheDir(), "lover.png"));
        activity.findViewById(R.id.start).performClick();

        assertEquals(KissingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Alex", MainActivity.string1);
        assertEquals("Sam", MainActivity.string2);
        assertNotNull(MainActivity.profileyourimage);
        assertNotNull(MainActivity.profileloverimage);
    }

    private static void pickPhoto(MainActivity activity, int imageId, File photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8x8 PNG on disk gives onActivityResult something that decodes to a non-null
            // bitmap.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(imageId).performClick();
        // The started intent is the chooser, and the image request is wrapped inside it under
        // EXTRA_INTENT.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Sends the result back under the same request so it lands in the slot whose view was
        // tapped.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
