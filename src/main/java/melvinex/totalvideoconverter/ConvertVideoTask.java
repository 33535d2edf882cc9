/*
 * Converts a video on a background thread through AsyncTask. onPreExecute shows a progress dialog
 * that cannot be dismissed by the user. doInBackground hands off to convertVideo, which picks the
 * target format from activity.formatIndex (1 to 6), builds a time-stamped output path, runs the
 * matching AppConfig converter with the start and duration seconds as strings, and asks the media
 * scanner to index the new file. onPostExecute then calls onConvertDone, which dismisses the
 * dialog, opens FVideoActivity and finishes the converting activity.
 */
package melvinex.totalvideoconverter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.util.Date;

import melvinex.totalvideoconverter.util.AppConfig;

// Converts the selected video into the chosen format, then opens FVideoActivity
class ConvertVideoTask extends AsyncTask<Void, Void, Void> {
    final TotalConvertActivity activity;
    ProgressDialog progressDialog;
    private String outputPath;

    ConvertVideoTask(TotalConvertActivity outer) {
        this.activity = outer;
    }

    protected Void convertVideo(Void... voids) {
        // The "hh" hour field is on a 12-hour clock and the pattern has no AM/PM field. Names
        // change only once per second.
        String currentTimeStamp = DateFormat.format("hh_mm_ss_dd_MM_yyyy", new Date()).toString();

        if (activity.formatIndex == 1) {

            // For index 1 the path is basePath + folderName + "/Vid_" + stamp + ".avi". The "" +
            // prefix turns the numeric start and duration into strings.
            outputPath = AppConfig.basePath + AppConfig.folderName + "/Vid_" + currentTimeStamp + ".avi";
            AppConfig.convertAvi(activity.videoPath, outputPath, "" + activity.startSeconds, "" + activity.durationSeconds);

        } else if (activity.formatIndex == 2) {

            outputPath = AppConfig.basePath + AppConfig.folderName + "/Vid_" + currentTimeStamp + ".3gp";
            AppConfig.convertThreeGp(activity.videoPath, outputPath, "" + activity.startSeconds, "" + activity.durationSeconds);

        } else if (activity.formatIndex == 3) {

            outputPath = AppConfig.basePath + AppConfig.folderName + "/Vid_" + currentTimeStamp + ".flv";
            AppConfig.convertFlv(activity.videoPath, outputPath, "" + activity.startSeconds, "" + activity.durationSeconds);

        } else if (activity.formatIndex == 4) {

            outputPath = AppConfig.basePath + AppConfig.folderName + "/Vid_" + currentTimeStamp + ".mov";
            AppConfig.convertMov(activity.videoPath, outputPath, "" + activity.startSeconds, "" + activity.durationSeconds);

        } else if (activity.formatIndex == 5) {


            outputPath = AppConfig.basePath + AppConfig.folderName + "/Vid_" + currentTimeStamp + ".wmv";
            AppConfig.convertWmv(activity.videoPath, outputPath, "" + activity.startSeconds, "" + activity.durationSeconds);


        } else if (activity.formatIndex == 6) {

            outputPath = AppConfig.basePath + AppConfig.folderName + "/Vid_" + currentTimeStamp + ".mkv";
            AppConfig.convertMkv(activity.videoPath, outputPath, "" + activity.startSeconds, "" + activity.durationSeconds);

        } else {

            // This runs off the UI thread, so the toast is posted to it, and there is no file to scan.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), "Select option", Toast.LENGTH_LONG).show();
                }
            });
            // Returning here skips the scan, but onPostExecute still runs onConvertDone, so
            // FVideoActivity opens even though no file was written.
            return null;
        }

        // The same "video/mp4" type is passed for every format, and the null callback means no
        // result is reported.
        MediaScannerConnection.scanFile(activity,
                new String[]{outputPath}, new String[]{"video/mp4"},
                null);
        System.out.println("input = " + activity.videoPath);
        System.out.println("output = " + outputPath);
        return null;
    }

    protected void onConvertDone(Void aVoid) {
        // progressDialog is assigned in onPreExecute, which runs before this method.
        progressDialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), FVideoActivity.class);
        activity.startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from FVideoActivity does
        // not return here.
        activity.finish();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return convertVideo(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onConvertDone(aVoid);
    }

    @Override
    protected void onPreExecute() {
        // This is built on the UI thread before the background work starts. Because it is not
        // cancelable, it stays up until onConvertDone.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Converting...");
        progressDialog.show();
    }
}
