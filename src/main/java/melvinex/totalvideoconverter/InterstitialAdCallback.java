package melvinex.totalvideoconverter;

// Callback for Interstitial Ad, shows the interstitial when it reports ready
class InterstitialAdCallback extends com.google.android.gms.ads.a_2 {
    // Reference to activity
    final MainActivity activity;
    // Reference to interstitial ad for showing if ready
    final com.google.android.gms.ads.k interstitial;

    //@desc constructor, stores reference to outer class
    InterstitialAdCallback(MainActivity outer, com.google.android.gms.ads.k mInterstitial) {
        this.activity = outer;
        this.interstitial = mInterstitial;
    }

    @Override
    public void a() {
        // Calls b() only when a() on the same instance returns true.
        if (interstitial.a())
            interstitial.b();
    }

    /**
     * The errorCode is ignored, and nothing is retried.
     */
    @Override
    public void a(int errorCode) {
    }
}
