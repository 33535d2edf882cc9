package melvinex.totalvideoconverter;

import android.util.Log;

import melvinex.totalvideoconverter.util.AppConfig;

// Updates playback progress and pauses once the trim end is reached
class PlaybackProgressRunnable implements Runnable {
    // reference to outer class
    final TotalConvertActivity activity;

    //@desc constructor, stores reference to outer class
    PlaybackProgressRunnable(TotalConvertActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
        activity.seekBar.setMax(activity.videoView.getDuration());
        // Re-posts every 100 ms until the activity is destroyed, so it keeps running after the
        // pause below.
        activity.handler.postDelayed(this, 100);

        activity.durationText.setText(AppConfig.formatDuration
                (activity.videoView.getCurrentPosition()));
        String trimEndTime = activity.maxDurationView.getText().toString();
        Log.e("Log same trim_end", trimEndTime);

        String currentTime = AppConfig.formatDuration
                (activity.videoView.getCurrentPosition());
        Log.e("Log same current_pos", currentTime);
        // Compares display strings, ignoring case. The pause fires only when both texts format
        // identically at the same tick.
        if (currentTime.equalsIgnoreCase(trimEndTime)) {
            activity.videoView.pause();

            activity.playButton.setBackgroundResource(R.drawable.ic_movie_play);

            Log.e("Log same value", currentTime + trimEndTime);

        } else
            Log.e("Log same else value", currentTime + trimEndTime);
    }
}
