// Stand-in for the ads library's interstitial ad: no network; loading reports an ad loaded to the listener,
// showing marks it shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shown = true;
        loaded = false;
    }

    /**
     * Loaded at once here; the real InterstitialAd loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded();
    }
}
