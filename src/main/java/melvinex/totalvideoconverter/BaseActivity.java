package melvinex.totalvideoconverter;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base for app screens: the action bar's Up item finishes the current activity.
 */
public class BaseActivity extends android.support.v7.app.u {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a().b(true);
        a().a(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // android.R.id.home is the Up item. Finishing returns to the activity below on the
            // back stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
