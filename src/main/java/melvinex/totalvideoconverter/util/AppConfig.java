/*
 * Holds static state the screens share: the parallel app lists and links filled from the server
 * replies, the device id, and the output folder paths computed once at class load. getList lists a
 * folder's files in sorted order, and each convert method builds one FFmpeg command line from a
 * shared prefix plus its codec options, then runs it and blocks until it exits.
 */
package melvinex.totalvideoconverter.util;

import android.os.Environment;
import android.util.Log;

import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvinex.totalvideoconverter.TotalConvertActivity;

/**
 * App-wide settings and state: the app lists from the server, the device token, the output folder
 * and the FFmpeg conversions.
 */
public class AppConfig {
    // Where ApiClient sends its requests: the app-list stand-in server on this machine (stubs/server).
    public static String baseUrl = "http://localhost:8000/";
    // Broadcast sent once the device token is stored; MainActivity's TokenReceiver listens for it.
    public static final String REGISTRATION_COMPLETE = "melvinex.totalvideoconverter.REGISTRATION_COMPLETE";

    // Parallel lists: index i of each is one app.
    public static final ArrayList<String> iconUrls = new ArrayList<>();
    public static final ArrayList<String> appNames = new ArrayList<>();
    public static final ArrayList<String> appLinks = new ArrayList<>();
    /**
     * While null, MainActivity's More apps button starts nothing.
     */
    public static String accountLink;
    public static String deviceId;

    /**
     * Ends in a slash so folderName can be appended directly.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static String folderName = "TotalVideoConverter";
    /**
     * Evaluated once when AppConfig loads; reassigning basePath or folderName later does not
     * change it.
     */
    public static String videoPaths = basePath + folderName;

    public static String formatDuration(int millis) {
        return TotalConvertActivity.formatTime(millis, true);
    }

    // The files of a folder, by name.
    public static List<String> getList(String folder) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // listFiles returns null for a missing path, a plain file or an I/O error; each gives an
        // empty list.
        if (files != null) {
            // File sorts by path name, so the order is lexicographic: clip10 comes before clip2.
            Arrays.sort(files);
            for (File file : files)
                paths.add(file.getPath());
        }
        return paths;
    }

    public static void convertAvi(String in, String out, String start, String duration) {
        // Every preset passes the same start, duration, input and output; only these output codec
        // options differ.
        convert(in, out, start, duration, "-c:v", "mpeg4", "-q:v", "5", "-c:a", "libmp3lame", "-b:a", "128k");
    }

    public static void convertThreeGp(String in, String out, String start, String duration) {
        // -s fixes the frame size, -ar the audio sample rate and -ac the channel count of the
        // output.
        convert(in, out, start, duration, "-c:v", "h263", "-s", "352x288", "-c:a", "aac", "-ar", "8000", "-ac", "1", "-b:a", "12.2k");
    }

    public static void convertFlv(String in, String out, String start, String duration) {
        convert(in, out, start, duration, "-c:v", "flv", "-c:a", "libmp3lame", "-ar", "44100");
    }

    public static void convertMov(String in, String out, String start, String duration) {
        convert(in, out, start, duration, "-c:v", "mpeg4", "-c:a", "aac");
    }

    public static void convertWmv(String in, String out, String start, String duration) {
        convert(in, out, start, duration, "-c:v", "wmv2", "-c:a", "wmav2");
    }

    public static void convertMkv(String in, String out, String start, String duration) {
        convert(in, out, start, duration, "-c:v", "mpeg4", "-c:a", "aac");
    }

    // Runs FFmpeg's program on `duration` seconds of `in` from `start`, into `out`, and waits for it.
    private static void convert(String in, String out, String start, String duration, String... codec) {
        // Creates the output folder first so the output path can be written.
        new File(out).getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList(
                Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-y", "-ss", start, "-t", duration, "-i", in));
        // Codec options come after -i so they apply to the output, and the output path must be
        // last.
        command.addAll(Arrays.asList(codec));
        command.add(out);
        try {
            // stderr is merged into stdout so one stream carries all of FFmpeg's log.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (InputStream log = process.getInputStream()) {
                // Draining the log until end of stream keeps FFmpeg from stalling on a full pipe,
                // and returns only when the process closes its output.
                log.transferTo(OutputStream.nullOutputStream());
            }
            // The exit code is only logged; the method returns the same way whether FFmpeg
            // succeeded or not.
            Log.i("AppConfig", "ffmpeg exit " + process.waitFor() + " for " + out);
        } catch (IOException | InterruptedException e) {
            // I/O and interrupt failures are printed and swallowed, so callers get no signal from
            // them either.
            e.printStackTrace();
        }
    }
}
