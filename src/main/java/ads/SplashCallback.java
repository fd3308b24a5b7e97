package ads;

/**
 * What the splash screen does with the config answer: redirect to a new app, force an update, go on,
 * or start the check again.
 */
public interface SplashCallback {
    void onRedirect(String redirectUrl);

    void onUpdate(String updateUrl);

    void onContinue();

    void onRetry();
}
