/*
 * Robolectric tests for the video gallery, VGalleyActivity, run against Media. Media is a content
 * provider registered under the MediaStore authority before each test, so the activity's queries
 * see two fixed videos. The tests check how rows render duration and size, which video gets a
 * thumbnail, and that a tap passes the video path to the convert screen. They also cover the Up
 * button, the storage permission flow with request code 55, and whether the ad banner shows
 * depending on connectivity.
 */
package melvinex.totalvideoconverter;

import android.Manifest;
import android.app.ActionBar;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    // The host's MediaStore: two videos, a thumbnail for the first only.
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail queries get a row only for the exact selection video_id=1, so video 2
            // stays without one; every other URI gets the two videos.
            if (uri.equals(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI)) {
                if (selection.equals(MediaStore.Video.Thumbnails.VIDEO_ID + "=1"))
                    cursor.addRow(new Object[]{"/sdcard/thumbs/1.jpg", 1});
                return cursor;
            }
            // Durations are milliseconds and sizes are bytes, both as strings. 75500 shows as
            // 01:15 (spare seconds dropped) and 3600000 as 60:00 (minutes don't roll into hours).
            // 1048576 shows as 1.00 MB, and 5767168, which is 5.5 × 1024², as 5.50 MB.
            cursor.addRow(new Object[]{1, "/sdcard/Movies/beach.mp4", "beach", "75500", "1048576", "video/mp4"});
            cursor.addRow(new Object[]{2, "/sdcard/Movies/party.3gp", "party", "3600000", "5767168", "video/3gpp"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // Registered before each test, ahead of any activity that queries it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.video_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.video_duration)).getText() + " "
                + ((TextView) row.findViewById(R.id.video_size)).getText();
    }

    @Test
    public void listsTheDevicesVideosAndTapOpensTheConvertScreen() {
        // Granted before setup, so the list is filled during creation.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VGalleyActivity activity = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("beach 01:15 1.00 MB", row(list, 0));
        assertEquals("party 60:00 5.50 MB", row(list, 1));
        assertEquals("/sdcard/thumbs/1.jpg", ((ItemData) list.getAdapter().getItem(0)).thumbnailPath);
        // With no thumbnail row for video 2, its path stays null.
        assertNull(((ItemData) list.getAdapter().getItem(1)).thumbnailPath);

        // Position 1 is party.3gp; its path must travel in the "key" extra.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TotalConvertActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/Movies/party.3gp", intent.getStringExtra("key"));
    }

    @Test
    public void upInTheActionBarClosesTheScreen() {
        VGalleyActivity activity = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        // Masking keeps just the home-as-up bit, so other display options don't affect the check.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionItAsksAndListsOnceGranted() {
        // When denied at creation, the activity must leave the list without an adapter and ask
        // with code 55.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VGalleyActivity activity = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ListView);
        assertNull(list.getAdapter());
        assertEquals(55, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A plain denial asks again; "don't ask again" ends the asking.
        int[] denied = {PackageManager.PERMISSION_DENIED};
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // With the rationale flag on, a denial counts as a plain one and the activity asks again,
        // so the last request changes; with the flag off, the request stays the same object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(55, permissions, denied);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
        asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(55, permissions, denied);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // After a grant, the same ListView gets an adapter holding both videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(55, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void bannerShowsOnlineAndIsGoneOffline() {
        // Robolectric reports an active network by default, so the banner container holds the ad
        // library's AdView.
        VGalleyActivity online = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());
        assertEquals(com.facebook.ads.AdView.class, ((android.view.ViewGroup) online.findViewById(R.id.adView)).getChildAt(0).getClass());

        // Clearing the active network makes the next activity treat the device as offline and hide
        // the banner.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VGalleyActivity offline = Robolectric.buildActivity(VGalleyActivity.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }
}
