/*
 * Robolectric tests for the convert screen, TotalConvertActivity. Every test first goes through
 * open(), which starts the activity with the video path in the "key" extra. It also tells the
 * shadow media player and the shadow video view the clip's length, and fires the prepared callback
 * by hand, so the screen fills its labels and seek bars as if a real clip had loaded. The tests
 * then drive the screen by touches, clicks and main-looper time. The conversion test runs real
 * ffmpeg and ffprobe executables loaded through JavaCPP, and checks the files written to
 * AppConfig.videoPaths, which the @Before step empties before each test.
 */
package melvinex.totalvideoconverter;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.bytedeco.javacpp.Loader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import melvinex.totalvideoconverter.util.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConvertScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;
    /**
     * Controller of the most recently opened activity; each open() overwrites it, so destroy()
     * reaches only the last screen opened.
     */
    private ActivityController<TotalConvertActivity> controller;

    @Before
    public void emptyOutputFolder() {
        // Only the folder's direct files are removed; listFiles() gives null when the folder does
        // not exist yet, which the null check allows.
        folder = new File(AppConfig.videoPaths);
        File[] files = folder.listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }

    // Opens the convert screen for a video and lets the player report it prepared.
    private TotalConvertActivity open(String path, int durationMillis) throws Exception {
        Intent intent = new Intent(app, TotalConvertActivity.class).putExtra("key", path);
        controller = Robolectric.buildActivity(TotalConvertActivity.class, intent).setup();
        TotalConvertActivity activity = controller.get();
        // Registers the path with the shadow player, so the prepare() below accepts it and reports
        // durationMillis.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The video view's shadow keeps its own duration, and the listener the activity registered
        // is fetched from it and called with the prepared player.
        shadowOf(activity.videoView).setDuration(durationMillis);
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        return activity;
    }

    private static String labels(TotalConvertActivity activity) {
        // Min, max and trimmed-length labels joined by spaces, e.g. "00:00 01:15 01:15" for a 75
        // 000 ms clip before any trimming.
        return activity.minDurationView.getText() + " " + activity.maxDurationView.getText() + " " + activity.durationLabel.getText();
    }

    private static void touch(View view, int action, float x) {
        // A single touch at x, centred vertically; the caller picks DOWN or MOVE, and no UP is
        // ever sent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout and read fully before waitFor(), so a chatty child cannot
        // stall on a full pipe; a nonzero exit fails the test with the output as the message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    @Test
    public void preparedVideoFillsTheTrimLabelsAndHandlesKeepAFifthApart() throws Exception {
        TotalConvertActivity activity = open("/sdcard/clip.mp4", 75_000);
        assertEquals("00:00 01:15 01:15", labels(activity));

        View trim = activity.trimSeekBar;
        // DOWN at the right edge grabs the right handle; dragged to 0, it stops at 15 000 ms, a
        // fifth of 75 000, above the left handle at 0.
        touch(trim, MotionEvent.ACTION_DOWN, trim.getWidth());
        touch(trim, MotionEvent.ACTION_MOVE, 0);
        assertEquals("00:00 00:15 00:15", labels(activity));
        // Half the width is about 37 500 ms, which shows truncated as 00:37.
        touch(trim, MotionEvent.ACTION_MOVE, trim.getWidth() / 2f);
        assertEquals("00:00 00:37 00:37", labels(activity));
        // DOWN at 0 grabs the left handle; dragged right, it stops a fifth (15 s) below the right
        // handle, about 22 500 ms, so the labels read 00:22, 00:37 and 00:15.
        touch(trim, MotionEvent.ACTION_DOWN, 0);
        touch(trim, MotionEvent.ACTION_MOVE, trim.getWidth());
        assertEquals("00:22 00:37 00:15", labels(activity));
    }

    @Test
    public void playPausesAtTheTrimEndAndSeekBarSeeks() throws Exception {
        TotalConvertActivity activity = open("/sdcard/clip.mp4", 75_000);
        // Progress values are milliseconds, the same unit as the clip length.
        activity.trimSeekBar.setLeftProgress(10_000);
        activity.trimSeekBar.setRightProgress(30_000);

        // Play starts from the left trim, not from 0.
        activity.playButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        assertEquals(10_000, activity.videoView.getCurrentPosition());
        assertEquals(R.drawable.ic_movie_pause, shadowOf(activity.playButton.getBackground()).getCreatedFromResId());
        // 200 ms of looper time at 10 000 ms, still below the right trim of 30 000, leaves it
        // playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.videoView.isPlaying());
        // Once the position reaches the right trim, the next progress tick pauses and swaps the
        // icon back; the test gives that tick 200 ms.
        activity.videoView.seekTo(30_000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.videoView.isPlaying());
        assertEquals(R.drawable.ic_movie_play, shadowOf(activity.playButton.getBackground()).getCreatedFromResId());

        // Two clicks, play then pause, must end paused.
        activity.playButton.performClick();
        activity.playButton.performClick();
        assertFalse(activity.videoView.isPlaying());
        assertEquals(R.drawable.ic_movie_play, shadowOf(activity.playButton.getBackground()).getCreatedFromResId());

        // Moving the bar alone does not seek; the seek to its progress happens when the drag ends.
        activity.seekBar.setProgress(42_000);
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        assertEquals(42_000, activity.videoView.getCurrentPosition());

        // Leaving the screen stops the progress ticker.
        controller.destroy();
        // After destroy(), a changed position plus 2 s of looper time must no longer reach the
        // seek bar.
        activity.videoView.seekTo(50_000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(42_000, activity.seekBar.getProgress());
    }

    @Test
    public void formatTapMovesTheMarker() throws Exception {
        TotalConvertActivity activity = open("/sdcard/clip.mp4", 75_000);
        // AVI is the format marked when the screen opens.
        assertEquals(View.VISIBLE, activity.aviMarker.getVisibility());
        activity.wmvRadio.performClick();
        assertEquals(5, activity.formatIndex);
        assertEquals(View.VISIBLE, activity.wmvMarker.getVisibility());
        assertEquals(View.INVISIBLE, activity.aviMarker.getVisibility());
    }

    @Test
    public void convertWritesEachFormatAndListsTheResults() throws Exception {
        // Loader.load() unpacks the bundled executables and returns their paths.
        String ffmpeg = Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
        String ffprobe = Loader.load(org.bytedeco.ffmpeg.ffprobe.class);
        File input = new File(app.getCacheDir(), "in.mp4");
        // A 4 s, 320x240, 25 fps test pattern with a sine tone, as mpeg4 video and AAC audio; -y
        // overwrites an old input and -shortest ends at the shorter stream.
        run(ffmpeg, "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=duration=4",
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", input.getPath());
        // Each row holds the file extension and the ffprobe format_name the output must contain.
        // For the two ISO-based containers it adds the major brand that tells 3gp from mov. Rows
        // line up with the radio ids below.
        String[][] formats = {{"avi", "avi"}, {"3gp", "mov,mp4", "3gp4"}, {"flv", "flv"}, {"mov", "mov,mp4", "qt"}, {"wmv", "asf"}, {"mkv", "matroska"}};
        int[] radios = {R.id.rbAvi, R.id.rb3gp, R.id.rbflv, R.id.rbmov, R.id.rbwmv, R.id.rbmkv};
        for (int i = 0; i < formats.length; i++) {
            String extension = formats[i][0];
            // A fresh screen per format, told the clip is 4 000 ms long.
            TotalConvertActivity activity = open(input.getPath(), 4_000);
            // Trimming the first second should leave about 3 s, checked at the end within 0.5 s.
            activity.trimSeekBar.setLeftProgress(1_000);
            activity.findViewById(radios[i]).performClick();
            activity.findViewById(R.id.btnMp3).performClick();
            // Waits up to 600 × 50 ms = 30 s for the conversion, running main-looper work on each
            // pass so results posted from the converting thread get delivered; it stops as soon as
            // the activity finishes.
            for (int wait = 0; wait < 600 && !activity.isFinishing(); wait++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(FVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Outputs pile up across loop passes, since the folder is emptied only once per test,
            // so the extension in the name pattern picks out this pass's single file.
            File[] outputs = folder.listFiles((dir, name) -> name.matches("Vid_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\." + extension));
            assertEquals(extension, 1, outputs.length);
            String probe = run(ffprobe, "-v", "error", "-show_entries", "format=format_name,duration:format_tags=major_brand",
                    "-of", "default=nw=1", outputs[0].getPath());
            assertTrue(probe, probe.contains("format_name=" + formats[i][1]));
            if (formats[i].length > 2)
                assertTrue(probe, probe.contains("major_brand=" + formats[i][2]));
            // (?s) lets .* cross lines; the capture keeps the digits after duration=.
            double seconds = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
            assertEquals(probe, 3.0, seconds, 0.5);
        }

        // The six outputs now in the folder are what this list must show.
        FVideoActivity list = Robolectric.buildActivity(FVideoActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.fvideoList);
        List<String> paths = AppConfig.getList(AppConfig.videoPaths);
        assertEquals(6, rows.getAdapter().getCount());
        // Rows follow the order of AppConfig.getList() and show file names only.
        assertEquals(new File(paths.get(2)).getName(), rows.getAdapter().getItem(2));
        rows.performItemClick(null, 2, 2);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(paths.get(2), play.getData().toString());
        // With checks on, starting an intent that no activity resolves throws, so the next tap
        // finds no player and the screen must report it with a toast.
        shadowOf(app).checkActivities(true);
        rows.performItemClick(null, 0, 0);
        assertEquals("Can't play..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertWithoutAFormatSaysSoAndWritesNothing() throws Exception {
        TotalConvertActivity activity = open("/sdcard/clip.mp4", 75_000);
        // With all six markers hidden, no format counts as chosen, so the convert button must
        // refuse.
        for (TextView marker : Arrays.asList(activity.aviMarker, activity.threeGpMarker, activity.flvMarker,
                activity.movMarker, activity.wmvMarker, activity.mkvMarker))
            marker.setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.btnMp3).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Select Format..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Nothing may be written: the folder must be missing or empty.
        assertFalse(folder.exists() && folder.list().length > 0);
    }
}
