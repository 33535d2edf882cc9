// Stand-in for the support library's compat activity that BaseActivity extends: a framework Activity
// whose a() hands out the action bar.
package android.support.v7.app;

import android.app.Activity;

public class u extends Activity {
    public a a() {
        return new a(getActionBar());
    }
}
