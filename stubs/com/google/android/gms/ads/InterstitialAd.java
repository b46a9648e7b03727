// Stand-in for Google Mobile Ads' InterstitialAd: a plain stand-in, no ad is fetched or shown (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** loadAd reports onAdLoaded; show() after a load reports onAdOpened then onAdClosed. All posted to the main looper. */
public class InterstitialAd {

    private AdListener listener = new AdListener() { };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Kept by no one: nothing is fetched. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loading always succeeds here and ignores the request and the unit id, while the real one
     * fetches over the network and may report onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /** Does nothing unless an ad has loaded, as the real one. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        post(() -> listener.onAdOpened());
        post(() -> listener.onAdClosed());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
