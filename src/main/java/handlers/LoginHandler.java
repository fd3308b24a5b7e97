package handlers;

/**
 * The base of the sign-in screen's login handlers (Tiktik.Accounts.PlaceholderLoginHandler). The
 * first commit gives it no members and nothing creates a handler, so it holds none.
 */
public class LoginHandler {
}
