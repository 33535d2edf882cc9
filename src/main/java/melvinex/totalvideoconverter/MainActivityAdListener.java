package melvinex.totalvideoconverter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

// Facebook native ad listener that fills the activity's ad unit once the ad has loaded
class MainActivityAdListener implements AdListener {
    //reference to outer class
    final MainActivity activity;

    //@desc constructor, stores reference to outer class
    MainActivityAdListener(MainActivity outer) {
        // Keeps the activity so the callbacks can reach its views and its nativeAd field.
        super();
        this.activity = outer;
    }

    /**
     * Errors are ignored, so on failure the ad container stays empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    /**
     * The ad is read from activity.nativeAd, not from the ad argument. Each call adds another ad
     * unit and AdChoices view.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Inflate Native Ad into Container
        activity.nativeAdContainer = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Add the Ad view into the ad container.
        activity.adUnitLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.adUnitLayout);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = activity.adUnitLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adUnitLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adUnitLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.adUnitLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adUnitLayout.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = activity.adUnitLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeAd.getAdTitle());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        nativeAdBody.setText(activity.nativeAd.getAdBody());
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());

        // Download and display the ad icon.
        NativeAd.Image adIcon = activity.nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Show the ad's media.
        nativeAdMedia.setNativeAd(activity.nativeAd);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        activity.nativeAd.registerViewForInteraction(activity.nativeAdContainer, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
