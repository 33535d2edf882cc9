// Stand-in for the ads library's ad listener: onAdLoaded() when an ad has loaded, onAdFailedToLoad when loading failed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
