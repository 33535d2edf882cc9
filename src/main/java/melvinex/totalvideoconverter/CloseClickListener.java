/*
 * Click handler that finishes the Last_activity it was built with, closing that screen.
 */
package melvinex.totalvideoconverter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final Last_activity activity;

    CloseClickListener(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
