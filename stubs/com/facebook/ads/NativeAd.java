// Stand-in for the ad network's native ad: no network; loading reports a plain text ad loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    public static class Image {
    }

    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once here; the real NativeAd loads over the network and may call onError.
     */
    public void loadAd() {
        if (listener != null)
            listener.onAdLoaded(this);
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdSocialContext() {
        return "Stand-in";
    }

    public String getAdBody() {
        return "No ad network here";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setBackgroundColor(Color.GRAY);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
