package melvinex.totalvideoconverter;

import melvinex.totalvideoconverter.adapter.AppListAdapter;

// Sets the given adapter on the activity's app list
class SetAdapterRunnable2 implements Runnable {
    // reference to MainActivity to access outer class methods and attributes
    final MainActivity activity;
    // reference to appAdapter to pass in as parameter to setAdapter
    final AppListAdapter appAdapter;

    //constructor extracting parameters into internal fields
    SetAdapterRunnable2(MainActivity outer, AppListAdapter adapter) {
        // The adapter is fixed at construction, so run() always sets this same instance.
        this.activity = outer;
        this.appAdapter = adapter;
    }

    /**
     * Touches a view, so it must run on the thread that owns the list.
     */
    @Override
    public void run() {
        // attach the adapter to the app list
        activity.appList.setAdapter(appAdapter);
    }
}
