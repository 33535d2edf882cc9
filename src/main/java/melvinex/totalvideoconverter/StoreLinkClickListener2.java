/*
 * Opens the link stored for a tapped row of the app list. The row position is used directly as an
 * index into AppConfig.appLinks, which AppListResponseListener fills in the same order as the
 * names and icons.
 */
package melvinex.totalvideoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import melvinex.totalvideoconverter.util.AppConfig;

// AdapterView.OnItemClickListener for app list
class StoreLinkClickListener2 implements AdapterView.OnItemClickListener {
    // Reference to activity, to access startActivity
    final MainActivity activity;

    //@desc constructor, stores reference to outer class
    StoreLinkClickListener2(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        Uri marketUri = Uri.parse(AppConfig.appLinks.get(position));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            // If no installed app can handle the link, a toast is shown and nothing else happens.
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }
}
