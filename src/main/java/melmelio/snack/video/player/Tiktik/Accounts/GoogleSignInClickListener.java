package melmelio.snack.video.player.Tiktik.Accounts;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import auth.SignInExtension;
import auth.SignInIntents;
import auth.SignInStore;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import melmelio.snack.video.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import signin.GoogleAuthClient;
import signin.ImplementationTypes;

public class GoogleSignInClickListener implements View.OnClickListener {
    private final Login_A loginActivity;

    public GoogleSignInClickListener(Login_A loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        GoogleSignInOptions defaults = GoogleSignInOptions.r;
        new HashSet<>();
        new HashMap<>();
        // Sign-in starts from the default options, and a missing default fails right away.
        if (defaults == null) {
            throw new NullPointerException("null reference");
        }
        HashSet<Scope> scopes = new HashSet<>(defaults.d);
        boolean serverAuthCodeRequested = defaults.g;
        boolean forceCodeForRefreshToken = defaults.h;
        boolean idTokenRequested = defaults.f;
        String serverClientId = defaults.i;
        Account account = defaults.e;
        String hostedDomain = defaults.j;
        Map<Integer, SignInExtension> extensions = GoogleSignInOptions.B(defaults.k);
        String logSessionId = defaults.l;
        // GoogleSignInOptions.n is always added to the copied default scopes.
        scopes.add(GoogleSignInOptions.n);
        // When q is present, p is dropped as redundant.
        if (scopes.contains(GoogleSignInOptions.q)) {
            Scope redundantScope = GoogleSignInOptions.p;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        // Because n was just added, the scope set is never empty here, so any request for an ID
        // token adds o.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.o);
        }
        GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        loginActivity.googleSignInClient = new GoogleAuthClient(loginActivity, options);

        SignInStore store = SignInStore.getInstance(loginActivity);
        GoogleSignInAccount signedInAccount;
        // The saved account is read under the store's lock.
        synchronized (store) {
            signedInAccount = store.savedAccount;
        }
        // A stored account skips the sign-in screen altogether.
        if (signedInAccount != null) {
            // Already signed in: use the stored account directly
            String id = signedInAccount.d;
            // "" + null gives "null", so the checks below catch a missing name. A missing first
            // name becomes the app name, and a missing last name becomes "User".
            String firstName = "" + signedInAccount.m;
            String lastName = "" + signedInAccount.n;
            Uri photoUrl = signedInAccount.h;
            // A missing photo is passed on as the literal string "null".
            String picture = photoUrl != null ? photoUrl.toString() : "null";
            loginActivity.signInWithSocial(id,
                    firstName.equals("") || firstName.equals("null") ? loginActivity.getResources().getString(R.string.app_name) : firstName,
                    lastName.equals("") || lastName.equals("null") ? "User" : lastName, picture, "gmail");
        } else {
            GoogleAuthClient client = loginActivity.googleSignInClient;
            Context context = client.context;
            Intent intent;
            // getImplementationType() counts from 1, so 1 is subtracted to index switchTable. Case
            // 1 and the default each set their own intent action, and case 2 leaves it unset.
            switch (ImplementationTypes.switchTable[client.getImplementationType() - 1]) {
                case 1: {
                    GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.apiOptions;
                    SignInIntents.logger.log("getFallbackSignInIntent()");
                    intent = SignInIntents.createSignInIntent(context, clientOptions);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
                case 2:
                    intent = SignInIntents.createSignInIntent(context, (GoogleSignInOptions) client.apiOptions);
                    break;
                default: {
                    GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.apiOptions;
                    SignInIntents.logger.log("getNoImplementationSignInIntent()");
                    intent = SignInIntents.createSignInIntent(context, clientOptions);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
            }
            // The sign-in result comes back under request code 123.
            loginActivity.startActivityForResult(intent, 123);
        }
    }
}
