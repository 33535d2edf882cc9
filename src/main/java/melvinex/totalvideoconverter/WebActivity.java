/*
 * Shows a policy page in a WebView with JavaScript on, passing link handling and errors to
 * PolicyWebViewClient and closing through the back image with CloseClickListener2.
 */
package melvinex.totalvideoconverter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

public class WebActivity extends Activity {
    private WebView webView;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.wvPrivacyPolicy);
        backButton = findViewById(R.id.backWeb);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        backButton.setOnClickListener(new CloseClickListener2(this));
        // Set before loadUrl so the first page's links and errors go through it.
        webView.setWebViewClient(new PolicyWebViewClient(this));
        webView.loadUrl("http://policy-site.example/policy.html");
    }
}
