/*
 * WebView client for WebActivity that keeps http and https links inside the WebView and hands any
 * other scheme to the system as an ACTION_VIEW intent. Load errors appear as a short toast showing
 * the error description.
 */
package melvinex.totalvideoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PolicyWebViewClient extends WebViewClient {

    final WebActivity activity;

    PolicyWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A "tel:" or "mailto:" link goes to an outside app and returns true so the WebView skips
        // it; false lets the WebView load the page itself.
        if(!(url.startsWith("http:") || url.startsWith("https:"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT)
                .show();
    }

}
