// Stand-in for the ad service's AdRequest (an ad service is not rebuilt): a request that nothing serves.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
