/*
 * Runnable that requests the apps list through ApiClient; AppsResponseHandler receives the reply
 * and reports back to activity.
 */
package melvinex.totalvideoconverter;

class LoadAppsRunnable implements Runnable {

    final Last_activity activity;

    LoadAppsRunnable(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

       ApiClient.request("","melvinex_splash/232/2",false,new AppsResponseHandler(this));
    }
}
