/*
 * Starts a background thread in onCreate to fetch its app list; that thread calls onAppsLoaded,
 * which builds the adapter and hands it to the UI thread. Back presses share backPressedOnce with
 * a reset posted on handler, so only two presses within two seconds finish the screen.
 */
package melvinex.totalvideoconverter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import melvinex.totalvideoconverter.adapter.AppListAdapter2;

/**
 * Exit screen: the app list from the server, Home and Close. Back twice closes it.
 */
public class Last_activity extends Activity {
    ListView appListView;
    boolean backPressedOnce;
    /**
     * Created with the activity on the main thread, so its delayed runnables run on the main
     * looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
        appListView = findViewById(R.id.lastAppList);
        appListView.setOnItemClickListener(new StoreLinkClickListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(this));
        new Thread(new LoadAppsRunnable(this)).start();
    }

    // Called from the loading thread once the list is parsed
    public void onAppsLoaded() {
        // The adapter reads AppConfig's shared lists, and ListView is set only on the UI thread.
        runOnUiThread(new SetAdapterRunnable(this, new AppListAdapter2(this)));
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finish();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        // 2000 ms later the flag is cleared, so a press after that counts as the first again.
        handler.postDelayed(new ResetFlagRunnable(this), 2000);
    }
}
