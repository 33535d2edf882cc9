/*
 * Click handler that opens MainActivity from the given Last_activity and then finishes that
 * activity, so it leaves the back stack.
 */
package melvinex.totalvideoconverter;

import android.content.Intent;
import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final Last_activity activity;
    HomeClickListener(Last_activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
