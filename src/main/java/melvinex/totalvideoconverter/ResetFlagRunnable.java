package melvinex.totalvideoconverter;

/**
 * Clears Last_activity.backPressedOnce when run. The caller decides when that happens.
 */
class ResetFlagRunnable implements Runnable {

    final Last_activity activity;

    ResetFlagRunnable(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce=false;
    }
}
