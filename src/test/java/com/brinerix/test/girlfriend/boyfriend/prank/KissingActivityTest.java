/*
 * Drives KissingActivity under Robolectric, with the names preset and the smack sound registered
 * with ShadowMediaPlayer so that playback can start. The activity's frame timer runs in real time,
 * so waitForStartedActivity polls the main looper until a start intent appears or a deadline
 * passes. The tests cover the full tap-to-result run, the banner container hidden when there is no
 * network, stopping on back or pause, and finishing after a pause and resume.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class KissingActivityTest {
    @Before
    public void setUp() {
        // These are the names the activity is expected to copy into textView1 and textView2.
        MainActivity.string1 = "Alex";
        MainActivity.string2 = "Sam";
        // The host's side: a device that can play the sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.smack),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void tapPlaysFourteenFramesThenOpensResult() throws Exception {
        KissingActivity activity = Robolectric.buildActivity(KissingActivity.class).setup().get();
        assertEquals("Alex", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Sam", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        // Robolectric's default connectivity reports a network, so the banner container stays
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adLayout).getVisibility());

        activity.kissingImage.performClick();
        // The image is disabled as soon as it is tapped, so a second tap cannot start a second
        // sequence.
        assertFalse(activity.kissingImage.isEnabled());
        // 12000 ms is only an upper bound; the wait returns as soon as ResultActivity is started.
        Intent started = waitForStartedActivity(activity, 12000);

        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After the run the frame counter stands at 14 and the background is back on kiss1.
        assertEquals(14, activity.count);
        assertEquals(R.drawable.kiss1, shadowOf(activity.kissingImage.getBackground()).getCreatedFromResId());
    }

    @Test
    public void bannerContainerGoneWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        KissingActivity activity = Robolectric.buildActivity(KissingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void backOrPauseStopsTimerAndSound() throws Exception {
        KissingActivity backed = Robolectric.buildActivity(KissingActivity.class).setup().get();
        // Kept as a controller so that this second instance can be paused through the lifecycle
        // and not through a key.
        ActivityController<KissingActivity> paused = Robolectric.buildActivity(KissingActivity.class).setup();
        backed.kissingImage.performClick();
        paused.get().kissingImage.performClick();
        // Let the first frames run and the sound start.
        waitForStartedActivity(backed, 700);

        backed.onBackPressed();
        paused.pause();

        // Both ways of leaving must stop the sound that began in the first frames.
        assertFalse(backed.mp.isPlaying());
        assertFalse(paused.get().mp.isPlaying());
        Intent started = shadowOf(backed).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(backed.isFinishing());
        // No ResultActivity after the whole sequence would have run.
        assertNull(waitForStartedActivity(backed, 9000));
        // Zero milliseconds still makes one pass, because the loop checks before it tests the
        // deadline.
        assertNull(waitForStartedActivity(paused.get(), 0));
    }

    @Test
    public void sequencePausedMidwayRunsToResultOnResume() throws Exception {
        ActivityController<KissingActivity> controller = Robolectric.buildActivity(KissingActivity.class).setup();
        controller.get().kissingImage.performClick();
        waitForStartedActivity(controller.get(), 700);

        // Pauses in the middle of the sequence and resumes right away; the sequence must still end
        // on ResultActivity.
        controller.pause().resume();

        Intent started = waitForStartedActivity(controller.get(), 12000);
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Runs the main looper while the activity's real-time timer ticks, until it starts something. */
    static Intent waitForStartedActivity(KissingActivity activity, long millis) throws Exception {
        // The deadline uses wall-clock time because the timer ticks in real time and not on
        // Robolectric's paused clock.
        long end = System.currentTimeMillis() + millis;
        do {
            // Runs the main-thread work that the timer has posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).peekNextStartedActivity();
            if (started != null) {
                return started;
            }
            // Sleeping lets the real-time timer move on between polls; with millis 0 the body
            // still runs once.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
