package app.ui.core.security.auth.session;

import android.net.Uri;

import net.openid.appauth.AuthorizationServiceConfiguration;

/**
 * The sign-in server and this app's client registration there. The server's address is the
 * "stocktaking.auth.url" setting (a system property), by default the production server; the
 * endpoints lie under it.
 */
public class EndpointConfig {

    public static EndpointConfig instance;

    public final Uri baseUrl = Uri.parse(System.getProperty("stocktaking.auth.url", "https://auth.stocktaking.example/"));
    public final String clientId = "stocktaking-app";
    /**
     * Placeholder: the secret issued with the production client registration goes here.
     */
    public final String clientSecret = "stocktaking-app-secret";
    public final Uri redirectUri = Uri.parse("com.evtanor.stocktaking:/oauth2redirect");
    /**
     * offline_access asks for the refresh token the authenticator needs; profile for the user name.
     */
    public final String scope = "openid profile offline_access";
    public final Uri revocationEndpoint = endpoint("revoke");
    public final AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(
            endpoint("authorize"), endpoint("token"), null, endpoint("logout"));

    public static synchronized EndpointConfig getInstance() {
        if (instance == null) {
            instance = new EndpointConfig();
        }
        return instance;
    }

    private Uri endpoint(String path) {
        return baseUrl.buildUpon().appendPath(path).build();
    }
}
