package melmelio.snack.video.player.Tiktik.Accounts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import callback.FacebookLoginCallback;

import com.facebook.FacebookActivity;
import com.facebook.appevents.x_2;
import com.facebook.internal.b0_2;
import com.facebook.internal.d_2;
import com.facebook.login.c_2;
import com.facebook.login.o_2;
import com.facebook.login.p_2;
import com.facebook.login.r_2;
import com.facebook.login.s_2;
import com.facebook.login.u_2;
import com.facebook.login.v_2;

import fblogin.LoginLoggerProvider;

import fbsdk.FacebookAccessToken;
import fbsdk.FacebookSdkConfig;
import fbsdk.FacebookSdkException;
import fbsdk.LogBehavior;
import fbsdk.LoginCallbackManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginClickListener implements View.OnClickListener {
    private final Login_A loginActivity;

    public FacebookLoginClickListener(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        d_2.b_2 requestCodeOffset = d_2.b_2.Login;
        v_2 loginManager = v_2.a();
        Collection<String> permissions = Arrays.asList("public_profile", "email");
        // Any permission for which v_2.b returns true aborts the click with an exception before
        // anything is logged or started.
        if (permissions != null) {
            for (String permission : permissions) {
                if (v_2.b(permission)) {
                    String message = String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission);
                    throw new FacebookSdkException(message);
                }
            }
        }
        o_2 loginBehavior = o_2.NATIVE_WITH_FALLBACK;
        Set<String> permissionSet = Collections.unmodifiableSet(
                permissions != null ? new HashSet<>(permissions) : new HashSet<String>());
        c_2 defaultAudience = c_2.FRIENDS;
        HashSet<LogBehavior> loggingBehaviors = FacebookSdkConfig.loggingBehaviors;
        b0_2.e();
        String applicationId = FacebookSdkConfig.applicationId;
        // A fresh random id is made on every click, so each login attempt has its own auth id.
        String authId = UUID.randomUUID().toString();
        p_2.d_2 request = new p_2.d_2(loginBehavior, permissionSet, defaultAudience, "rerequest", applicationId, authId);
        // Set from whether a current token is active; the same flag is logged as isReauthorize.
        request.h = FacebookAccessToken.isCurrentTokenActive();
        b0_2.c(loginActivity, "activity");

        // Log the start of the login attempt
        r_2 logger = LoginLoggerProvider.getLogger(loginActivity);
        if (logger != null) {
            Bundle bundle = r_2.b(request.g);
            try {
                JSONObject extras = new JSONObject();
                extras.put("login_behavior", request.c.toString());
                extras.put("request_code", p_2.i());
                extras.put("permissions", TextUtils.join(",", request.d));
                extras.put("default_audience", request.e.toString());
                extras.put("isReauthorize", request.h);
                String facebookVersion = logger.c;
                if (facebookVersion != null) {
                    extras.put("facebookVersion", facebookVersion);
                }
                // A JSON failure is ignored so logging cannot stop the login; the start event is
                // still sent, just without extras.
                bundle.putString("6_extras", extras.toString());
            } catch (JSONException ignored) {
            }
            x_2 eventsLogger = logger.a;
            // The start event is sent only when event logging is enabled.
            if (FacebookSdkConfig.isEventLoggingEnabled()) {
                eventsLogger.a.f("fb_mobile_login_start", null, bundle);
            }
        }

        // Register the static result callback for the login request code
        int requestCode = requestCodeOffset.f();
        u_2 staticCallback = new u_2(loginManager);
        Map<Integer, d_2.a> staticCallbacks = d_2.b;
        // The lock on d_2.class keeps two registrations from both inserting. Only the first
        // callback for this request code is kept, and later clicks leave it in place.
        synchronized (d_2.class) {
            b0_2.c(staticCallback, "callback");
            if (!d_2.b.containsKey(requestCode)) {
                d_2.b.put(requestCode, staticCallback);
            }
        }

        Intent intent = new Intent();
        HashSet<LogBehavior> behaviors = FacebookSdkConfig.loggingBehaviors;
        b0_2.e();
        intent.setClass(FacebookSdkConfig.applicationContext, FacebookActivity.class);
        intent.setAction(request.c.toString());
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("request", request);
        intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
        b0_2.e();
        boolean started = false;
        // The activity is started only if the intent resolves. An unresolved intent and
        // ActivityNotFoundException both reach the failure path below.
        if (FacebookSdkConfig.applicationContext.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                // Uses p_2.i(), the same request code that was logged as request_code.
                loginActivity.startActivityForResult(intent, p_2.i());
                started = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (!started) {
            FacebookSdkException exception = new FacebookSdkException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            // The failure is reported through loginManager first and then rethrown, so the click
            // ends in an exception.
            loginManager.c(loginActivity, p_2.e_2.b_2.ERROR, null, exception, false, request);
            throw exception;
        }

        FacebookSdkConfig.initialize(loginActivity.getApplicationContext());
        // Each click replaces the activity's callback manager, so only the newest
        // FacebookLoginCallback is registered.
        loginActivity.callbackManager = new d_2();
        v_2 callbackLoginManager = v_2.a();
        LoginCallbackManager callbackManager = loginActivity.callbackManager;
        FacebookLoginCallback facebookCallback = new FacebookLoginCallback(loginActivity);
        if (!(callbackManager instanceof d_2)) {
            throw new FacebookSdkException("Unexpected CallbackManager, please use the provided Factory.");
        }
        d_2 callbackManagerImpl = (d_2) callbackManager;
        int callbackRequestCode = requestCodeOffset.f();
        s_2 loginCallback = new s_2(callbackLoginManager, facebookCallback);
        b0_2.c(loginCallback, "callback");
        // Registered under the same request code as the static callback above.
        callbackManagerImpl.a.put(callbackRequestCode, loginCallback);
    }
}
