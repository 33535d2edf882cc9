/*
 * Previews one video, lets the user trim it with a TrimVideoSeek range and pick an output format,
 * then starts ConvertVideoTask. The path comes from the "key" intent extra, read in initViews
 * before the VideoView is given the video and a VideoPreparedListener. Playback progress is driven
 * by two runnables, one posted on handler and one on trimSeekBar, which onDestroy removes. On
 * convert, the trim bounds are read back from the min and max duration texts and turned into
 * startSeconds and durationSeconds. The format choice is taken from whichever red marker is
 * visible.
 */
package melvinex.totalvideoconverter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import melvinex.totalvideoconverter.view.TrimVideoSeek;

public class TotalConvertActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    // Formats milliseconds as m:ss, padding the minutes to two digits when asMinute is set
    public static String formatTime(int millis, boolean asMinute) {
        // Example: 75500 ms is 75 whole seconds, so 1 minute and 15 seconds, giving "01:15" with
        // asMinute and "1:15" without; minutes are not capped, so 3600000 ms gives "60:00".
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds - minutes * 60;
        String formattedTime = asMinute && minutes < 10 ? "0" : "";
        formattedTime = formattedTime + minutes + ":";
        // Seconds always get two digits, so 5 seconds becomes "05".
        if (seconds < 10)
            formattedTime = formattedTime + "0";
        return formattedTime + seconds;
    }

    ImageView playButton;
    /**
     * Posted on handler 100 ms after playback starts or a seekVideo1 drag ends, and removed while
     * that bar is being dragged.
     */
    private Runnable seekRunnable = new PlaybackProgressRunnable(this);
    TrimVideoSeek trimSeekBar;
    /**
     * Trim start in whole seconds, taken from minDurationView's text when convert is tapped.
     */
    long startSeconds;
    private long endSeconds;
    /**
     * Trim length in seconds, endSeconds minus startSeconds, set together with them on each
     * convert tap.
     */
    long durationSeconds;

    TextView durationText;
    final Handler handler = new Handler();

    public TextView aviMarker, threeGpMarker, flvMarker, movMarker, wmvMarker, mkvMarker;
    TextView durationLabel, minDurationView, maxDurationView;
    /**
     * onClick sets 1 to 6 for avi, 3gp, flv, mov, wmv and mkv in that order.
     */
    public int formatIndex = 1;//set 1 to avi as default
    SeekBar seekBar;
    private TextView convertButton;
    /**
     * Posted on trimSeekBar one second after every play or pause toggle.
     */
    Runnable progressRunnable = new PlaybackTicker(this);
    public TextView aviRadio, threeGpRadio, flvRadio, movRadio, wmvRadio, mkvRadio;
    private String minDurationText, maxDurationText;
    /**
     * Path from the "key" intent extra; it is given to videoView both as a URI and as a path.
     */
    String videoPath;
    VideoView videoView;
    public void initViews() {
        videoView = findViewById(R.id.vvVideoView1);
        playButton = findViewById(R.id.btnvideoPlay);
        durationText = findViewById(R.id.txtDuration1);
        seekBar = findViewById(R.id.seekVideo1);
        seekBar.setOnSeekBarChangeListener(this);
        minDurationView = findViewById(R.id.tvminduration1);
        maxDurationView = findViewById(R.id.tvmaxduration1);
        trimSeekBar = findViewById(R.id.seek_bar_trim1);
        minDurationView = findViewById(R.id.tvminduration1);
        maxDurationView = findViewById(R.id.tvmaxduration1);
        durationLabel=findViewById(R.id.setduration);
        convertButton = findViewById(R.id.btnMp3);
        aviRadio = findViewById(R.id.rbAvi);
        threeGpRadio = findViewById(R.id.rb3gp);
        flvRadio = findViewById(R.id.rbflv);
        movRadio = findViewById(R.id.rbmov);
        wmvRadio = findViewById(R.id.rbwmv);
        mkvRadio = findViewById(R.id.rbmkv);

        aviMarker = findViewById(R.id.red_mark_avi);
        threeGpMarker = findViewById(R.id.red_mark_3gp);
        flvMarker = findViewById(R.id.red_mark_flv);
        movMarker = findViewById(R.id.red_mark_mov);
        wmvMarker = findViewById(R.id.red_mark_wmv);
        mkvMarker = findViewById(R.id.red_mark_mkv);


        convertButton.setOnClickListener(this);
        aviRadio.setOnClickListener(this);
        threeGpRadio.setOnClickListener(this);
        flvRadio.setOnClickListener(this);
        movRadio.setOnClickListener(this);
        wmvRadio.setOnClickListener(this);
        mkvRadio.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Must come before Uri.parse, because videoPath stays null until the extra is read.
        loadVideoPath();
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        // prepareVideo installs VideoPreparedListener and then sets the same video again by path.
        prepareVideo();


    }

    public void loadVideoPath() {
        Bundle bundle = getIntent().getExtras();
        // VGalleyActivity stores the chosen file's path under this "key" extra.
        videoPath = bundle.getString("key");
    }

    private void prepareVideo() {

        // Set before the path so the listener is in place when preparation finishes.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setVideoPath(videoPath);

    }

    private void scheduleSeekUpdate() {
        // Runs seekRunnable once after 100 ms; any repeat is left to the runnable itself.
        handler.postDelayed(this.seekRunnable,  100L);
    }

    public void togglePlayback() {
        // Nothing happens before initViews has found the VideoView.
        if (videoView != null) {
            if (this.videoView.isPlaying()) {
                this.videoView.pause();
                // Shows the raw position in milliseconds, such as "83000", not the formatTime
                // form.
                this.durationText.setText("" + this.videoView.getCurrentPosition());
                this.playButton.setBackgroundResource(R.drawable.ic_movie_play);
                // Both branches post progressRunnable one second out and unblock slicing on the
                // trim bar.
                this.trimSeekBar.postDelayed(this.progressRunnable, 1000L);
                this.trimSeekBar.setSliceBlocked(false);
                this.trimSeekBar.pause();
            } else {
                this.playButton.setBackgroundResource(R.drawable.ic_movie_pause);
                this.videoView.start();
                scheduleSeekUpdate();
                // Every play jumps to the trim bar's left handle, so pressing play after a pause
                // restarts at the trim start instead of where playback stopped.
                this.videoView.seekTo(this.trimSeekBar.getLeftProgress());
                this.trimSeekBar.postDelayed(this.progressRunnable, 1000L);
                this.trimSeekBar.setSliceBlocked(false);
                this.trimSeekBar.play(this.trimSeekBar.getLeftProgress());
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each format tap sets formatIndex and leaves only its own red marker visible. The convert
        // button decides whether a format is chosen from these markers, not from formatIndex.
        switch (v.getId()) {
            case R.id.rbAvi:
                formatIndex = 1;
                aviMarker.setVisibility(View.VISIBLE);
                threeGpMarker.setVisibility(View.INVISIBLE);
                flvMarker.setVisibility(View.INVISIBLE);
                movMarker.setVisibility(View.INVISIBLE);
                wmvMarker.setVisibility(View.INVISIBLE);
                mkvMarker.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb3gp:
                formatIndex = 2;
                aviMarker.setVisibility(View.INVISIBLE);
                threeGpMarker.setVisibility(View.VISIBLE);
                flvMarker.setVisibility(View.INVISIBLE);
                movMarker.setVisibility(View.INVISIBLE);
                wmvMarker.setVisibility(View.INVISIBLE);
                mkvMarker.setVisibility(View.INVISIBLE);
                break;
            case R.id.rbflv:
                formatIndex = 3;
                aviMarker.setVisibility(View.INVISIBLE);
                threeGpMarker.setVisibility(View.INVISIBLE);
                flvMarker.setVisibility(View.VISIBLE);
                movMarker.setVisibility(View.INVISIBLE);
                wmvMarker.setVisibility(View.INVISIBLE);
                mkvMarker.setVisibility(View.INVISIBLE);
                break;
            case R.id.rbmkv:
                formatIndex = 6;
                aviMarker.setVisibility(View.INVISIBLE);
                threeGpMarker.setVisibility(View.INVISIBLE);
                flvMarker.setVisibility(View.INVISIBLE);
                movMarker.setVisibility(View.INVISIBLE);
                wmvMarker.setVisibility(View.INVISIBLE);
                mkvMarker.setVisibility(View.VISIBLE);
                break;
            case R.id.rbmov:
                formatIndex = 4;
                aviMarker.setVisibility(View.INVISIBLE);
                threeGpMarker.setVisibility(View.INVISIBLE);
                flvMarker.setVisibility(View.INVISIBLE);
                movMarker.setVisibility(View.VISIBLE);
                wmvMarker.setVisibility(View.INVISIBLE);
                mkvMarker.setVisibility(View.INVISIBLE);
                break;
            case R.id.rbwmv:
                formatIndex = 5;
                aviMarker.setVisibility(View.INVISIBLE);
                threeGpMarker.setVisibility(View.INVISIBLE);
                flvMarker.setVisibility(View.INVISIBLE);
                movMarker.setVisibility(View.INVISIBLE);
                wmvMarker.setVisibility(View.VISIBLE);
                mkvMarker.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnvideoPlay:
                togglePlayback();
                break;
            case R.id.btnMp3:
                minDurationText = minDurationView.getText().toString();
                maxDurationText = maxDurationView.getText().toString();
                // videoPath is null here when the intent's "key" extra held no string.
                if (videoPath != null) {
                    String min = minDurationView.getText().toString();
                    String max = maxDurationView.getText().toString();
                    // Parsing mm:ss in UTC makes the Date's epoch milliseconds equal the time
                    // itself; "01:25" gives 85000, so 85 seconds after the division below.
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date startTime=null;
                    Date endTime = null;
                    try {
                        startTime = formatter.parse(min);
                        endTime  = formatter.parse(max);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    startSeconds = startTime.getTime() / 1000;
                    endSeconds = endTime.getTime() / 1000;
                    Log.i("--vv",""+startSeconds);
                    Log.i("--vv",""+endSeconds);

                    // Example: "00:10" to "01:25" gives 85 - 10 = 75 seconds.
                    durationSeconds = (endSeconds - startSeconds);
                    // All six markers invisible means no format counts as chosen, whatever
                    // formatIndex holds.
                    if (mkvMarker.getVisibility() == View.INVISIBLE && wmvMarker.getVisibility() == View.INVISIBLE && movMarker.getVisibility() == View.INVISIBLE && aviMarker.getVisibility() == View.INVISIBLE && threeGpMarker.getVisibility() == View.INVISIBLE && flvMarker.getVisibility() == View.INVISIBLE) {
                        Toast.makeText(TotalConvertActivity.this, "Select Format..", Toast.LENGTH_LONG).show();
                    } else {
                        // Only the activity is passed; the values just computed stay in its
                        // fields.
                        ConvertVideoTask task = new ConvertVideoTask(TotalConvertActivity.this);
                        task.execute();

                    }
                } else {
                    Toast.makeText(TotalConvertActivity.this, "Select video..", Toast.LENGTH_SHORT).show();
                }

                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up its views.
        setContentView(R.layout.activity_total_video_convert);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tickers re-post themselves, so they are removed with the screen.
        handler.removeCallbacks(seekRunnable);
        trimSeekBar.removeCallbacks(progressRunnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekVideo1:
                // Stops the 100 ms ticker while seekVideo1 is dragged; onStopTrackingTouch starts
                // it again.
                handler.removeCallbacks(this.seekRunnable);
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekVideo1:
                // Cleared again before rescheduling so only one copy of seekRunnable is pending.
                handler.removeCallbacks(this.seekRunnable);
                // The bar's progress is passed to seekTo, which takes a position in milliseconds.
                this.videoView.seekTo(this.seekBar.getProgress());
                scheduleSeekUpdate();
                break;
        }
    }
}
