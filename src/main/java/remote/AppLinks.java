package remote;

/**
 * The links that the server's answers give: the developer's page ("More apps") and the privacy
 * policy. The promo answer (ac_link, privacy_link) and the config answer (app_privacyPolicyLink) set
 * them; every screen reads them here. Empty until an answer gives them.
 */
public class AppLinks {
    public static String acLink = "";
    public static String privacyLink = "";
}
