/*
 * Wires the launcher screen in onCreate: a background thread loads the app list and later calls
 * populateAppList, which sets the adapter on the UI thread, while the native ad and the
 * interstitial load. The token receiver is registered only between onResume and onPause. Back
 * presses use backPressedOnce and a reset posted on handler, so two presses within two seconds
 * open the exit screen and finish this one.
 */
package melvinex.totalvideoconverter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import melvinex.totalvideoconverter.adapter.AppListAdapter;
import melvinex.totalvideoconverter.util.AppConfig;

/**
 * Launcher screen: the app list from the server, a native ad, an interstitial, and buttons to the
 * gallery, more apps and the privacy policy. Back twice opens Last_activity.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    ListView appList;
    NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    LinearLayout adUnitLayout;
    boolean backPressedOnce;
    InterstitialAd interstitial;
    private final Handler handler = new Handler();
    /**
     * One receiver instance for the activity's life, so onPause unregisters the same object
     * onResume registered.
     */
    private final TokenReceiver tokenReceiver = new TokenReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appList = findViewById(R.id.appList);
        appList.setOnItemClickListener(new StoreLinkClickListener2(this));
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
        findViewById(R.id.btnPrivacy).setOnClickListener(this);
        new Thread(new LoadSplashRunnable(this)).start();

        // Loading only starts here; the native ad is later placed in native_ad_container and the
        // interstitial shown.
        nativeAd = new NativeAd(this, getString(R.string.native_fb));
        nativeAd.setAdListener(new MainActivityAdListener(this));
        nativeAd.loadAd();
        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new InterstitialAdCallback(this, interstitial));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    // Called from the loading thread once the list is parsed
    public void populateAppList() {
        // Setting the adapter through runOnUiThread keeps the ListView touched only from the main
        // thread, though this method is called from the loading thread.
        runOnUiThread(new SetAdapterRunnable2(this, new AppListAdapter(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not exported, so broadcasts from other apps do not reach the receiver; the app's own
        // broadcast does.
        registerReceiver(tokenReceiver, new IntentFilter(AppConfig.REGISTRATION_COMPLETE), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(tokenReceiver);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                startActivity(new Intent(this, VGalleyActivity.class));
                break;
            case R.id.btnMoreApps:
                // With no accountLink yet the button does nothing rather than start an intent with
                // a null URI.
                if (AppConfig.accountLink != null)
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.accountLink)));
                break;
            case R.id.btnPrivacy:
                startActivity(new Intent(this, WebActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // The second press within the window opens the exit screen and removes this one, so
            // Back there does not return here.
            startActivity(new Intent(this, Last_activity.class));
            finish();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms, so only presses closer together than that count as a
        // double press.
        handler.postDelayed(new ResetFlagRunnable2(this), 2000);
    }
}
