/*
 * Shows the privacy policy page from AdManager.privacyPolicyUrl in a full-screen WebView with
 * JavaScript on. The WebView itself loads web links. Any other kind of link is sent to an outside
 * app. Load errors are reported as toasts.
 */
package melmelio.snack.video.player.Splash_Exit.Splesh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ads.AdManager;

import base.AdBaseActivity;

import melmelio.snack.video.player.R;

public class WebActivity extends AdBaseActivity {
    public WebView webView;

    /**
     * Back closes this screen at once instead of stepping back through pages the WebView has
     * visited.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_web);

        // Hides the status bar so the page fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(
                true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Non-web schemes are handed to other apps
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any non-web link opens outside the WebView; with no app for it, nothing opens.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the URL, whether or not an app was
                // found.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows only the WebView's error description as a short toast; nothing else here
                // reacts to the failure.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        // Reads a shared static field, so whatever it holds when onCreate runs is the page that
        // loads.
        webView.loadUrl(AdManager.privacyPolicyUrl);
    }
}
