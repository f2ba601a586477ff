// Stand-in for the ad service's AdListener (an ad service is not rebuilt): no ad is shown, so no call comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
