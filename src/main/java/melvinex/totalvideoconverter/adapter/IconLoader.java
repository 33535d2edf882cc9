/*
 * One object serves both phases: a null bitmap means the background download, a set one means the
 * UI-thread step that checks the ImageView's tag before showing the image.
 */
package melvinex.totalvideoconverter.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Downloads an icon on a background thread, then runs again on the UI thread to show it
class IconLoader implements Runnable {
    final ImageView icon;
    final String url;
    /**
     * Written on the download thread and read after Handler.post hands this object to the main
     * thread.
     */
    private Bitmap bitmap;

    IconLoader(ImageView icon, String url) {
        this.icon = icon;
        this.url = url;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            if (url.equals(icon.getTag()))
                icon.setImageBitmap(bitmap);
            return;
        }
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the download or the decoding fails, nothing is posted and the icon stays empty.
        if (bitmap != null)
            new Handler(Looper.getMainLooper()).post(this);
    }
}
