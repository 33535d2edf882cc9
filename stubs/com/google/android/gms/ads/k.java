// Stand-in for the ads library's interstitial ad: no network; loading reports an ad loaded to the listener,
// showing marks it shown.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    private a_2 listener;
    private boolean loaded;
    public boolean shown;

    public k(Context context) {
    }

    // sets the listener
    public void a(a_2 listener) {
        this.listener = listener;
    }

    // whether an ad is loaded
    public boolean a() {
        return loaded;
    }

    // shows the loaded ad
    public void b() {
        shown = true;
        loaded = false;
    }

    // loads an ad
    public void c() {
        loaded = true;
        if (listener != null)
            listener.a();
    }
}
