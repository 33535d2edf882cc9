package melvinex.totalvideoconverter;

import android.media.MediaPlayer;

// Sets up the trim seek bar once the video is prepared
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    // reference to activity to enable calling functions from activity
    final TotalConvertActivity activity;

    //@desc constructor, stores reference to outer class
    VideoPreparedListener(TotalConvertActivity outer) {
        this.activity = outer;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the one-second ticker as soon as the video is prepared.
        activity.trimSeekBar.postDelayed(activity.progressRunnable, 1_000);


        // SeekBar //
        activity.trimSeekBar.setSeekBarChangeListener(new TrimSeekListener(VideoPreparedListener.this));

        int duration = mediaPlayer.getDuration();

        // The initial selection covers the whole video, from 0 to the duration in milliseconds.
        activity.trimSeekBar.setMaxValue(duration);
        activity.trimSeekBar.setLeftProgress(0);
        activity.trimSeekBar.setRightProgress(duration);


        // minimum selectable range is a fifth of the video
        activity.trimSeekBar.setProgressMinDiff(duration / 5);
    }
}
