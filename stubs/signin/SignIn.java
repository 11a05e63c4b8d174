package stubs.signin;

/**
 * Stand-in for the Facebook and Google sign-in services (not rebuilt here): the account it holds.
 */
public class SignIn {
    // Facebook: openid, nickname, email, avatar
    public static final String[] FACEBOOK_ACCOUNT = {"1000001", "Alice", "alice@example.com", "https://example.com/alice.png"};
    public static final String GOOGLE_ID_TOKEN = "google-id-token-bob";
}
