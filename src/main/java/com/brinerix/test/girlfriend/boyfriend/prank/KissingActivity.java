/*
 * Plays a timed kiss animation between two profiles, then hands off to the result screen. The
 * names and pictures come from static fields on MainActivity, a banner loads into adLayout, and an
 * interstitial is kept loaded. A tap on the kissing image calls startKiss, which starts a Timer
 * that plays a sound every 600 ms while the UI thread steps through Image_Id. After the last frame
 * it opens ResultActivity, finishes, and shows the interstitial if ready. The lifecycle methods
 * share t and mp and stop, restart or release them.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class KissingActivity extends Activity {
    ImageView yourimage, loverimage, kissingImage;
    TextView textView1, textView2;
    /**
     * Null until the first tap; onResume treats a non-null timer as a sequence that was started
     * and restarts it.
     */
    Timer t;
    MediaPlayer mp;
    /**
     * Index of the next frame to show; startKiss resets it to 0 and only the UI-thread runnable
     * advances it.
     */
    int count;
    private LinearLayout adLayout;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * There are 14 entries, the seven frames listed twice. The timer stops when count reaches the
     * array's length.
     */
    Integer[] Image_Id = {
            R.drawable.kiss1, R.drawable.kiss2, R.drawable.kiss3,
            R.drawable.kiss4, R.drawable.kiss5,
            R.drawable.kiss6, R.drawable.kiss7,
            R.drawable.kiss1, R.drawable.kiss2, R.drawable.kiss3,
            R.drawable.kiss4, R.drawable.kiss5,
            R.drawable.kiss6, R.drawable.kiss7};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kissing);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adInterstitialAd));
        requestNewInterstitial();

        // Each closed interstitial triggers a fresh load, so one can be ready when the next
        // sequence ends.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        adView = new AdView(this);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.adMobId));
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is requested either way; the connectivity check only decides whether adLayout
        // takes up space, and GONE removes it from layout.
        if (NetConnect() == true) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        textView1 = (TextView) findViewById(R.id.textView1);
        // Concatenating with an empty string shows a null name as the text "null" instead of
        // passing null to setText.
        textView1.setText("" + MainActivity.string1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setText("" + MainActivity.string2);

        yourimage = (ImageView) findViewById(R.id.yourimage);
        yourimage.setImageBitmap(MainActivity.profileyourimage);

        loverimage = (ImageView) findViewById(R.id.loverimage);
        loverimage.setImageBitmap(MainActivity.profileloverimage);

        kissingImage = (ImageView) findViewById(R.id.kissingImage);
        kissingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startKiss();
                // Disabling the image stops further taps from restarting the sequence while it
                // runs.
                kissingImage.setEnabled(false);
            }
        });
    }

    public void startKiss() {
        // A new MediaPlayer is created on every call. The previous one is released first.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getApplicationContext(), R.raw.smack);

        if (t != null) {
            t.cancel();
        }

        // A cancelled Timer cannot be scheduled again, so each start builds a new one and begins
        // at frame 0.
        count = 0;
        t = new Timer();
        // The first run fires at once and later runs come every 600 ms, so frame n appears about n
        // × 600 ms in; the last frame (index 13) lands near 7800 ms.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The sound starts on the timer thread, while view changes are posted to the UI
                // thread because views may only be touched there.
                mp.start();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kissingImage.setBackgroundResource(Image_Id[count]);
                        count++;
                        // count is checked after it grows, so the run that shows index 13 raises
                        // it to 14 and ends the sequence.
                        if (count == Image_Id.length) {
                            if (mp.isPlaying()) {
                                mp.pause();
                            }
                            kissingImage.setBackgroundResource(R.drawable.kiss1);
                            // Cancelling stops later runs; the next screen is started before this
                            // one finishes, and a loaded interstitial is shown after that.
                            t.cancel();
                            startActivity(new Intent(getApplicationContext(), ResultActivity.class));
                            KissingActivity.this.finish();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                });
            }
        }, 0, 600);
    }

    @Override
    public void onBackPressed() {
        // The timer and sound are stopped first so no tick fires once the activity is gone; the
        // back press then returns to MainActivity.
        if (t != null) {
            t.cancel();
        }
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    protected void onPause() {
        // Cancelling here leaves t non-null, which is what lets onResume restart the sequence from
        // the start.
        if (t != null) {
            t.cancel();
        }
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancelled a started sequence, so it runs again from the first frame.
        if (t != null) {
            startKiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            // Releasing frees the player's native resources; onPause has already cancelled the
            // timer that calls it.
            mp.release();
        }
        super.onDestroy();
    }

    private boolean NetConnect() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network; a network that is
        // still connecting counts as connected.
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        // Loads into the shared mInterstitialAd; onCreate calls it once, and the listener calls it
        // again after each close.
        mInterstitialAd.loadAd(adRequest);
    }

}
