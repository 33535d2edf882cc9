/*
 * Adds nothing to AppListAdapter; the exit screen gets its own type with identical rows and data.
 */
package melvinex.totalvideoconverter.adapter;

import android.content.Context;

/**
 * The exit screen's app list: the same rows as AppListAdapter.
 */
public class AppListAdapter2 extends AppListAdapter {
    public AppListAdapter2(Context context) {
        super(context);
    }
}
