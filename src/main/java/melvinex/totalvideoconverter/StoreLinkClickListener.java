/*
 * Click handler for Last_activity's app list that opens the link stored for the tapped app with an
 * ACTION_VIEW intent. The position indexes AppConfig.appLinks, so the list rows must follow the
 * same order as that list.
 */
package melvinex.totalvideoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import melvinex.totalvideoconverter.util.AppConfig;

class StoreLinkClickListener implements AdapterView.OnItemClickListener {

    final Last_activity activity;

    StoreLinkClickListener(Last_activity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.parse(AppConfig.appLinks.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Shown when no installed app can handle the link.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
