package melvinex.totalvideoconverter;

// Clears the activity's backPressedOnce flag
class ResetFlagRunnable2 implements Runnable {
    // reference to activity to enable manipulating backPressedOnce
    final MainActivity activity;

    //@desc constructor, stores reference to outer class
    ResetFlagRunnable2(MainActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        // Only ever sets backPressedOnce to false, never to true.
        activity.backPressedOnce = false;
    }
}
