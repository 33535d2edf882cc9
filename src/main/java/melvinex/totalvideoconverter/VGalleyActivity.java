/*
 * Lists the device's videos from MediaStore and opens TotalConvertActivity with the tapped video's
 * path under "key". onCreate first finds the list view and shows a banner ad only when a network
 * is available. It loads videos at once on pre-M devices or when read-storage permission is
 * already granted. Otherwise it requests the permission with code 55 and loads in
 * onRequestPermissionsResult. Each row is an ItemData built from one cursor row plus a thumbnail
 * lookup, and clicks read the path back from the same cursor by position.
 */
package melvinex.totalvideoconverter;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import melvinex.totalvideoconverter.adapter.VideoListAdapter;

public class VGalleyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 55);
            }
        } else {
            loadVideos();
        }
    }

    private void showBannerAd() {
        RelativeLayout adLayout = findViewById(R.id.adView);
        // Without a network the ad container is removed from the layout (GONE) instead of being
        // left empty.
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            // A 320 by 50 banner using the placement id from the banner_fb string.
            AdView adView = new AdView(this, getResources().getString(R.string.banner_fb), AdSize.BANNER_320_50);
            adLayout.addView(adView);
            adView.loadAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    Cursor videoCursor;
    ListView videoList;

    public void initViews() {
        videoList = findViewById(R.id.ListView);
    }

    public void loadVideos() {
        // Only DATA is read back from the thumbnail query below.
        String[] thumbnailColumns = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE};
        // Kept in videoCursor for onItemClick; no selection or sort order is given, so the
        // provider's default order decides the row order that both the list and the clicks rely
        // on.
        videoCursor = this.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        ArrayList<ItemData> vids = new ArrayList<>();
        if (videoCursor.moveToFirst()) {
            do {
                ItemData videoItem = new ItemData();
                int videoId = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                // One thumbnail query per video, matched on VIDEO_ID; a video with no thumbnail
                // row keeps thumbnailPath unset.
                Cursor thumbnailCursor = managedQuery(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);
                if (thumbnailCursor.moveToFirst()) {
                    videoItem.thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    Log.v("", "" + videoItem.thumbnailPath);
                }
                // getColumnIndexOrThrow throws if a column is missing, unlike getColumnIndex
                // above, which returns -1.
                videoItem.path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videoItem.title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                Log.v("", "" + videoItem.title);
                videoItem.mimeType = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                Log.v("", "" + videoItem.mimeType);
                // Duration and size are passed as raw strings to ItemData's setters.
                videoItem.setDuration(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                videoItem.setSize(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                vids.add(videoItem);
            }
            while (videoCursor.moveToNext());
        }
        // An empty cursor still gets an adapter, over an empty list.
        videoList.setAdapter(new VideoListAdapter(this, vids));
        videoList.setOnItemClickListener(this);
    }

    /**
     * Counts a connecting network as available; any exception while asking is treated as no
     * network.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_galley);
        initViews();
        showBannerAd();
        // Runs after initViews, since loadVideos sets the adapter on videoList.
        checkPermissionAndLoad();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used directly on videoCursor, which works because each cursor row
        // added one list item in the same order.
        if (videoCursor.moveToPosition(position)) {
            int columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            String videoPath = videoCursor.getString(columnIndex);
            Bundle bundle = new Bundle();
            // "key" is the extra name TotalConvertActivity.loadVideoPath reads.
            bundle.putString("key", videoPath);
            Intent intent = new Intent(VGalleyActivity.this, TotalConvertActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On denial it asks again, unless the user chose not to be asked again. An interrupted
        // request has no results and is left alone.
        if (requestCode == 55 && grantResults.length > 0) {
            // Only the first result is checked, since exactly one permission was requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                loadVideos();
            else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 55);
        }
    }
}
