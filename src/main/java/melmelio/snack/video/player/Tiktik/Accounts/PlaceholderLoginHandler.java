/*
 * Subclass of LoginHandler that adds nothing and inherits all its behaviour.
 */
package melmelio.snack.video.player.Tiktik.Accounts;

import handlers.LoginHandler;

public class PlaceholderLoginHandler extends LoginHandler {
}
