// Stand-in for the support library's action bar: passes each call on to the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // show home
    public void a(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }

    // home as up
    public void b(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}
