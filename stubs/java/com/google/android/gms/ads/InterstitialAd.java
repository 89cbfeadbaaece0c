// Stand-in for Google Mobile Ads' InterstitialAd, which is not served: it never has an ad loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here; the SDK's turns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
