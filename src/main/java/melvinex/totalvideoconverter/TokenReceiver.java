package melvinex.totalvideoconverter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import melvinex.totalvideoconverter.util.AppConfig;

// Reads the stored device token once it has been sent to the server
class TokenReceiver extends BroadcastReceiver {
    // reference to enclosing activity
    final MainActivity activity;

    //@desc constructor, stores reference to outer class
    TokenReceiver(MainActivity outer) {
        // Keeps the activity reference; onReceive does not use it.
        this.activity = outer;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag and key names must match whatever writes these preferences.
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        // If the flag is false, deviceId is left unchanged. A missing token key sets it to null.
        if (sentToken) {
            AppConfig.deviceId = sharedPreferences.getString("device_token", null);
            Log.d("MainActivity", "onReceive() called with: DEVICE_ID[ " + AppConfig.deviceId + " ]");
        }
    }
}
