// Stand-in for the ads library's interstitial listener: a() when an ad has loaded, a(int) when loading failed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
