// Stand-in for AdMob's InterstitialAd (Google Mobile Ads SDK): no ad is fetched or drawn. A load with
// a unit id succeeds at once; showing a loaded ad is logged under the tag "AdMob" and reported as opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            // 1 is AdMob's ERROR_CODE_INVALID_REQUEST.
            listener.onAdFailedToLoad(1);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("AdMob", "show " + adUnitId);
            listener.onAdOpened();
        }
    }
}
