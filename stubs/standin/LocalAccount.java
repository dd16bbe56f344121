// Stand-in for the sign-in providers' user account: the one local account that the sign-in
// stand-ins (Firebase Auth, Google sign-in, Facebook login, Apple) sign in, and the id tokens for
// it that the stand-in servers (StandInServer) accept. A deleted account is gone: the next sign-in
// makes a new account with a new uid, as Firebase does.
package standin;

public class LocalAccount {

    public static final String DISPLAY_NAME = "Local Player";

    public static final String EMAIL = "player@example.com";

    private static final String TOKEN_PREFIX = "local-account-id-token:";

    private static volatile int accounts = 1;

    public static String uid() {
        return "local-account-" + accounts;
    }

    /**
     * Deletes the account (FirebaseUser.delete): the next sign-in gets a new one.
     */
    public static void delete() {
        accounts++;
    }

    /**
     * The id token of the account signed in through the provider (such as google.com).
     */
    public static String idToken(String providerId) {
        return TOKEN_PREFIX + providerId;
    }

    /**
     * The provider an id token was given for, or null for a token not given here.
     */
    public static String providerOf(String idToken) {
        return idToken != null && idToken.startsWith(TOKEN_PREFIX) ? idToken.substring(TOKEN_PREFIX.length()) : null;
    }
}
