package melvinex.totalvideoconverter;

// Requests the splash app list
class LoadSplashRunnable implements Runnable {
    // reference to enclosing activity
    final MainActivity activity;

    //@desc constructor, stores reference to outer class
    LoadSplashRunnable(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        // The listener gets this runnable as owner so it can reach the activity.
        ApiClient.request("", "melvinex_splash/232/1", false, new AppListResponseListener(LoadSplashRunnable.this));
    }
}
