package app.ui.core.security.auth.session;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import app.core.Prefs;

import com.evtanor.stocktaking.App;

import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.EndSessionRequest;
import net.openid.appauth.IdToken;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;

/**
 * The sign-in session over AppAuth: the stored auth state, the authorization service, the request
 * and custom tab that sign in through the browser, and the token requests that keep the state
 * and the stored access token current.
 */
public class SessionManager {

    public final String tag;
    public final EndpointConfig clientConfig = EndpointConfig.getInstance();
    public final AuthStateStore stateStore = AuthStateStore.getInstance();
    public final AuthorizationService authService;
    public final AtomicReference<AuthorizationRequest> authRequest = new AtomicReference<>();
    public final AtomicReference<CustomTabsIntent> customTabsIntent = new AtomicReference<>();
    public CustomTabColorSchemeParams colorSchemeParams;
    public SessionReadyListener readyListener;
    public AuthCompletionCallback tokenListener;

    public SessionManager(String tag) {
        this.tag = tag;
        this.authService = new AuthorizationService(App.appInstance.appContext);
    }

    /**
     * Prepares the authorization request and its custom tab on the caller's thread, then reports
     * ready; the listener is kept and told again once a code exchange has authorised the state.
     */
    public void initialize(SessionReadyListener listener) {
        readyListener = listener;
        authRequest.set(new AuthorizationRequest.Builder(clientConfig.serviceConfiguration, clientConfig.clientId,
                ResponseTypeValues.CODE, clientConfig.redirectUri)
                .setScope(clientConfig.scope)
                .build());
        customTabsIntent.set(buildCustomTabsIntent());
        listener.onReady();
    }

    /**
     * Colours the browser tab of later sign-in and sign-out intents.
     */
    public void setColorSchemeParams(CustomTabColorSchemeParams params) {
        colorSchemeParams = params;
        customTabsIntent.set(buildCustomTabsIntent());
    }

    public void setTokenListener(AuthCompletionCallback listener) {
        tokenListener = listener;
    }

    /**
     * Sends a code exchange or refresh to the token endpoint; the answer updates the stored state,
     * the access token and the signed-in user before the callback hears of it.
     */
    public void performTokenRequest(TokenRequest request, AuthorizationService.TokenResponseCallback callback) {
        authService.performTokenRequest(request, new ClientSecretBasic(clientConfig.clientSecret), (response, exception) -> {
            AuthState state = stateStore.getCurrent();
            state.update(response, exception);
            stateStore.replace(state);
            if (response != null) {
                Prefs.instance.putString("access_token", response.accessToken);
                IdToken idToken = state.getParsedIdToken();
                if (idToken != null) {
                    Prefs.instance.putSecureString("userId", idToken.subject);
                    Prefs.instance.putSecureString("userName", (String) idToken.additionalClaims.get("name"));
                }
                if (tokenListener != null) {
                    tokenListener.onTokenChanged();
                }
            }
            callback.onTokenRequestCompleted(response, exception);
        });
    }

    /**
     * The browser intent that ends the session at the sign-in server; its result signs the app out.
     */
    public Intent createAuthIntent() {
        AuthState state = stateStore.getCurrent();
        EndSessionRequest request = new EndSessionRequest.Builder(clientConfig.serviceConfiguration)
                .setIdTokenHint(state.getIdToken())
                .setPostLogoutRedirectUri(clientConfig.redirectUri)
                .build();
        return authService.getEndSessionRequestIntent(request, customTabsIntent.get());
    }

    public void release() {
        authService.dispose();
    }

    private CustomTabsIntent buildCustomTabsIntent() {
        CustomTabsIntent.Builder builder = authService.createCustomTabsIntentBuilder();
        if (colorSchemeParams != null) {
            builder.setDefaultColorSchemeParams(colorSchemeParams);
        }
        return builder.build();
    }
}
