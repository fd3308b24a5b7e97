/*
 * Runs the launch splash, which checks in with a remote config server and lets the reply decide
 * the next step. onCreate first builds a SplashCallback whose four handlers offer an install
 * dialog, offer an update dialog, continue after a delay to MainActivity, or restart this
 * activity. It then sets up the retry dialog, works out a visit code from stored dates, and builds
 * apiUrl from the value returned by UrlCipher.unlock with query parameters appended. Finally it
 * posts to that URL with Volley; the success and error listeners receive the callback, the dialogs
 * and the app's version code.
 */
package melmelio.snack.video.player.Splash_Exit.Splesh;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

import ads.AdManager;
import ads.ConfigErrorListener;
import ads.ConfigSuccessListener;
import ads.RetryClickListener;
import ads.RetryRunnable;
import ads.SplashCallback;
import ads.UrlCipher;

import melmelio.snack.video.player.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import com.android.volley.toolbox.Volley;

import update.InstallNowListener;
import update.UpdateNowListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;

public class SpleshActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdManager.getInstance(this).init(this, AdManager.appId, AdManager.appKey);

        // currentversionCode stays 0 if the package lookup fails; it is handed to
        // ConfigSuccessListener.
        PackageInfo pInfo = null;
        int currentversionCode = 0;
        PackageManager packageManager = getPackageManager();

        try {
            pInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentversionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SplashCallback splashCallback = new SplashCallback() {
            @Override
            public void onRedirect(String redirectUrl) {
                Log.e("my_log", "onRedirect: " + redirectUrl);
                Dialog dialog = new Dialog(SpleshActivity.this);
                dialog.setCancelable(false);

                LayoutInflater inflater = SpleshActivity.this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(dialogView);
                TextView btn = dialogView.findViewById(R.id.update);
                TextView txt_title = dialogView.findViewById(R.id.txt_title);
                TextView txt_description = dialogView.findViewById(R.id.txt_decription);
                btn.setText("Install Now");
                txt_title.setText("Install our new app now and enjoy");
                txt_description.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                btn.setOnClickListener(new InstallNowListener(SpleshActivity.this, redirectUrl));

                // On Lollipop and above the dialog is created before show; after showing, the
                // window is set to full width and given a transparent background so the layout's
                // own background shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog.create();
                }

                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onUpdate(String updateUrl) {
                Log.e("my_log", "onUpdate: " + updateUrl);
                Dialog dialog = new Dialog(SpleshActivity.this);
                dialog.setCancelable(false);

                LayoutInflater inflater = SpleshActivity.this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(dialogView);
                TextView btn = dialogView.findViewById(R.id.update);
                TextView txt_title = dialogView.findViewById(R.id.txt_title);
                TextView txt_description = dialogView.findViewById(R.id.txt_decription);
                btn.setText("Update Now");
                txt_title.setText("Update our new app now and enjoy");
                txt_description.setText("");
                txt_description.setVisibility(View.GONE);
                // The update dialog hides the description view, leaving only the title and the
                // button.
                btn.setOnClickListener(new UpdateNowListener(SpleshActivity.this, updateUrl));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog.create();
                }

                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onContinue() {
                // Waits 6000 ms on this thread's Handler, then shows an interstitial with an empty
                // platform name; MainActivity is opened and the splash finished only when
                // onAdClosed fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance(SpleshActivity.this).showInterstitial(SpleshActivity.this, new AdManager.AdCompletionListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 0,"");
                    }
                }, 6000);
            }

            @Override
            public void onRetry() {
                Intent i = new Intent(SpleshActivity.this, SpleshActivity.class);
                startActivity(i);
                finish();
            }
        };

        Dialog retryDialog = new Dialog(SpleshActivity.this);
        retryDialog.setCancelable(false);

        LayoutInflater inflater = SpleshActivity.this.getLayoutInflater();
        View retryView = inflater.inflate(R.layout.retry_layout, null);
        retryDialog.setContentView(retryView);

        TextView retryButton = retryView.findViewById(R.id.retry_buttton);

        if (!isNetworkConnected()) {
            isConnected = false;
            retryDialog.show();
        }

        // needInternet is read from the "ad_pref" preferences, with its current value as the
        // default; the editor ed for the same file is passed to ConfigSuccessListener.
        SharedPreferences sp = getSharedPreferences("ad_pref", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        needInternet = sp.getBoolean("need_internet", needInternet);
        retryDialog.dismiss();
        // RetryRunnable is posted one second later with the retry button and dialog; the button's
        // clicks go to RetryClickListener with the splash callback.
        retryHandler = new Handler();
        retryRunnable = new RetryRunnable(this, retryButton, SpleshActivity.this, retryDialog);
        retryHandler.postDelayed(retryRunnable, 1000);

        retryButton.setOnClickListener(new RetryClickListener(SpleshActivity.this, splashCallback));


        int visitCode = -1;
        // AdManager.prefs is set here to preferences named after the package; SecondStart_Activity
        // later reads ad settings such as "app_howShowAd" from this same static field.
        AdManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // The date key uses the Asia/Calcutta time zone and dd-MMM-yyyy, so "same day" changes at
        // midnight in that zone whatever the device's zone.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String strDate = formatter.format(calendar.getTime());

        String firsttime = AdManager.prefs.getString("firsttime", "true");
        SharedPreferences.Editor editor = AdManager.prefs.edit();

        // Visit code sent to the server: first launch, first launch of the day, or repeat launch
        if (firsttime.equals("true")) {
            visitCode = 13421;
            editor.putString("date", strDate).apply();
            editor.putString("firsttime", "false").apply();
        } else if (strDate.equals(AdManager.prefs.getString("date", ""))) {
            visitCode = 87332;
        } else {
            visitCode = 26894;
            editor.putString("date", strDate).apply();
        }

        try {
            // If unlock throws, the error is printed and apiUrl keeps whatever value it already
            // had before the query parameters are appended.
            apiUrl = UrlCipher.unlock("7EA6D485D3A18BEB87DEACD55FB7BB099B88A230A9191C8BDEB4AD06E3980F7D61B15D90C3B3DFDF1C188A6961BED653725481D60B4F1C21F8035D9C44FE406C");
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiUrl = apiUrl + "?PHSUGSG6783019KG=" + getPackageName();

        String signatureDigest = null;

        try {
            // GET_SIGNATURES returns the signing certificates; only the first one is hashed.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // SHA-1 of the first signing certificate, Base64 without line breaks. "+" becomes
                // "*" because a "+" in a query string decodes as a space. If the lookup fails,
                // signatureDigest stays null and is appended as the text "null".
                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());
                signatureDigest = Base64.encodeToString(md.digest(), Base64.NO_WRAP).replace("+", "*");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
        // Digest and visit code are appended after the package name, followed by a fixed value.
        apiUrl = apiUrl + "&AFHJNTGDGD563200K=" + signatureDigest;
        apiUrl = apiUrl + "&DTNHGNH7843DFGHBSA=" + visitCode;
        apiUrl = apiUrl + "&DBMNBXRY4500991G=" + "TRSOFTAG82382I";

        RequestQueue queue = Volley.newRequestQueue(this);
        // A POST with a null body, so every parameter travels in the URL query;
        // ConfigSuccessListener and ConfigErrorListener both receive the retry dialog, retry
        // button and splash callback.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, apiUrl, null
                , new ConfigSuccessListener(this, ed, retryDialog, retryButton, SpleshActivity.this, splashCallback, currentversionCode)
                , new ConfigErrorListener(this, retryDialog, retryButton, SpleshActivity.this, splashCallback));
        queue.add(jsonRequest);


    }
}
