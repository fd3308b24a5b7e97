package ads;

/**
 * Stand-in for the ad template's address cipher. It decodes nothing: the hex text it is given stays
 * as it is. It returns the address of the local ad-config stand-in when a setting gives one (the
 * system property "app.adConfig" or the field configUrl); without one, unlock throws (the caller
 * catches it and goes on).
 */
public class UrlCipher {
    public static String configUrl = System.getProperty("app.adConfig");

    public static String unlock(String hex) {
        String url = configUrl;
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No ad-config address is set");
        }
        return url;
    }
}
