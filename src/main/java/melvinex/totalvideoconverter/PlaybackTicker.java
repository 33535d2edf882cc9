package melvinex.totalvideoconverter;

// Runnable that re-posts itself every second, re-seeking while playback is paused
class PlaybackTicker implements Runnable {
    // Reference to parent class
    final TotalConvertActivity activity;

    //@desc constructor, stores reference to outer class
    PlaybackTicker(TotalConvertActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        // Both branches below re-post after 1000 ms, so the ticker never stops on its own.
        //check if playing
        if (activity.videoView.isPlaying())
            //if so, keep ticking
            activity.trimSeekBar.postDelayed(activity.progressRunnable, 1_000);
        else {
            //if not, seek to the current position and keep ticking
            activity.videoView.seekTo(activity.videoView.getCurrentPosition());
            activity.trimSeekBar.postDelayed(activity.progressRunnable, 1_000);
        }
    }
}
