/*
 * Runnable that, when run, sets the given AppListAdapter2 on the activity's appListView; as a
 * Runnable it can be posted to run later.
 */
package melvinex.totalvideoconverter;

import melvinex.totalvideoconverter.adapter.AppListAdapter2;

class SetAdapterRunnable implements Runnable {

    final Last_activity activity;
    final AppListAdapter2 adapter;

    SetAdapterRunnable(Last_activity activity, AppListAdapter2 adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.appListView.setAdapter(adapter);
    }
}
