/*
 * Shows the pair's names and pictures from MainActivity's static fields over a background picked
 * at random from fifteen result images, with a banner and an interstitial ad. The back image shows
 * the interstitial when one is loaded and otherwise returns to MainActivity. The system back press
 * both returns and shows a loaded ad. Sharing first checks storage permission; if it is missing,
 * the share resumes in onRequestPermissionsResult after a grant. A share renders lin to a bitmap,
 * saves it as a PNG in a Kissing folder on external storage and offers it through a chooser.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

public class ResultActivity extends Activity {
    ImageView result_img;
    ImageView share_img;
    LinearLayout lin;
    ImageView yourimage, loverimage;
    TextView textView1, textView2;
    ImageView back_img;
    Random r;
    InterstitialAd mInterstitialAd;
    private LinearLayout adLayout;
    private AdView adView;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult to recognise the reply.
     */
    public final static int STORAGE_PERMISSION = 302;
    /**
     * Fifteen backgrounds, result0 to result14, from which getRandomImage picks one.
     */
    Integer[] Image_Id = {
            R.drawable.result0, R.drawable.result1, R.drawable.result2,
            R.drawable.result3, R.drawable.result4,
            R.drawable.result5, R.drawable.result6,
            R.drawable.result7, R.drawable.result8, R.drawable.result9,
            R.drawable.result10, R.drawable.result11,
            R.drawable.result12, R.drawable.result13,
            R.drawable.result14};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);
        yourimage = (ImageView) findViewById(R.id.yourimage);
        yourimage.setImageBitmap(MainActivity.profileyourimage);
        loverimage = (ImageView) findViewById(R.id.loverimage);
        loverimage.setImageBitmap(MainActivity.profileloverimage);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        // The empty-string prefix turns a null name into the text "null"; onResume sets the same
        // text again.
        textView1.setText("" + MainActivity.string1);
        textView2.setText("" + MainActivity.string2);

        // for interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adInterstitialAd));
        // The first interstitial load starts here; the listener below reloads after every close so
        // an ad can be ready again.
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // visible adview
        adView = new AdView(this);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.adMobId));
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner is requested regardless; this only decides whether adLayout occupies space,
        // and GONE removes it from layout.
        if (NetConnect() == true) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        lin = (LinearLayout) findViewById(R.id.lin);
        // The background is chosen once per creation, so a recreated activity may show a different
        // result.
        lin.setBackgroundResource(getRandomImage());

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.bringToFront();
        back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When an ad is loaded, the click only shows it; the switch to MainActivity
                // happens only when no ad is ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(ResultActivity.this, MainActivity.class));
                    ResultActivity.this.finish();
                }
            }
        });

        share_img = (ImageView) findViewById(R.id.share_img);
        share_img.bringToFront();
        share_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without storage permission this click only asks for it; the share then happens
                // in onRequestPermissionsResult if the answer is a grant.
                if (!hasPermissions()) {
                    requestNecessaryPermissions();
                } else {
                    ShareDialogImage(lin);
                }
            }
        });
    }

    private boolean NetConnect() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private int getRandomImage() {
        r = new Random();
        // nextInt(15) returns 0 to 14, so every index is in range; for example, 7 gives result7.
        return Image_Id[r.nextInt(Image_Id.length)];
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but MainActivity is still started and a
        // loaded interstitial shown before finish is called again.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        this.finish();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    //share image function
    public void ShareDialogImage(LinearLayout linlayout) {
        File file = null;
        // The drawing cache is turned on only long enough to read the layout's rendered pixels
        // into a Bitmap.
        linlayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(linlayout.getDrawingCache());
        linlayout.setDrawingCacheEnabled(false);

        try {
            String extr = Environment.getExternalStorageDirectory().toString();
            File ImgDirectory = new File(Environment.getExternalStorageDirectory() + "/Kissing/");
            ImgDirectory.mkdirs();
            Calendar c = Calendar.getInstance();
            int sec = c.get(Calendar.SECOND);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int mnt = c.get(Calendar.MINUTE);
            // The name is built from the date and the 24-hour time with no padding. For example,
            // 2026-12-18 15:07:09 gives "2026-12-18-15-7-9".
            String d = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                    + c.get(Calendar.DAY_OF_MONTH) + "-" + hour + "-" + mnt + "-" + sec;
            // The file goes in the Kissing folder just created; a second save within the same
            // second gets the same name and overwrites the file.
            file = new File(extr, "/Kissing/" + d + ".png");
            // try-with-resources closes the stream even when compress or flush throws; PNG is
            // lossless, so the quality value of 100 has no effect.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved, so there is nothing to share.
            Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
        // createChooser shows the app picker on every share, titled with the given text.
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    @SuppressLint("WrongConstant")
    private boolean hasPermissions() {

        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        // Returns false at the first permission that is not granted; with one entry, the result is
        // just the write-storage permission's state.
        for (String perms : permissions) {
            if (checkCallingOrSelfPermission(perms) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calling this will request all the permissions which are necessary
     */
    private void requestNecessaryPermissions() {

        String[] permissions = {
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        // Runtime requests only exist from Android 6.0, so on earlier releases this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(permissions, STORAGE_PERMISSION);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // accepted starts true, so any other request code or an empty results array leaves it
        // true, and the share goes ahead.
        boolean accepted = true;

        switch (requestCode) {
            case STORAGE_PERMISSION:
                for (int res : results) {
                    // One denied result makes accepted false for good; for example, GRANTED then
                    // DENIED gives false.
                    accepted = accepted && res == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }

        if (accepted) {
            ShareDialogImage(lin);
        } else if (!accepted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The rationale check is true only when the user denied without choosing not to be
                // asked again, so after a permanent denial no message appears.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text is set again on each resume from MainActivity's current static values.
        textView1.setText("" + MainActivity.string1);
        textView2.setText("" + MainActivity.string2);
    }
}
