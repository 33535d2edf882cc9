package melvinex.totalvideoconverter;

// Callback for Interstitial Ad, shows the interstitial when it reports ready
class InterstitialAdCallback extends com.google.android.gms.ads.AdListener {
    // Reference to activity
    final MainActivity activity;
    // Reference to interstitial ad for showing if ready
    final com.google.android.gms.ads.InterstitialAd interstitial;

    //@desc constructor, stores reference to outer class
    InterstitialAdCallback(MainActivity outer, com.google.android.gms.ads.InterstitialAd interstitial) {
        this.activity = outer;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad only when the same instance reports it loaded.
        if (interstitial.isLoaded())
            interstitial.show();
    }

    /**
     * The errorCode is ignored, and nothing is retried.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
