/*
 * Handles the result of the browser authorization screen started from the login activity. The
 * returned intent's AppAuth response and exception extras are parsed from JSON, and whichever is
 * present is written into the session's stored auth state. A response carrying an authorization
 * code is validated field by field and turned into an authorization_code token request. That
 * request goes to the session together with a TokenExchangeCallback. An exception alone is
 * reported to App Center Crashes and shown as a toast, and the progress bar is shown while this
 * work runs and hidden at the end.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.microsoft.appcenter.crashes.Crashes;
import com.evtanor.stocktaking.ui.login.LoginActivity;

import app.ui.core.security.auth.session.AuthFailureCallback;
import app.ui.core.security.auth.session.AuthStateStore;
import app.ui.core.security.auth.session.SessionManager;
import app.ui.core.security.auth.session.TokenExchangeCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.Preconditions;
import net.openid.appauth.TokenRequest;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an activity and implements the activity result callback API.
 * Calling {@link #onActivityResult(ActivityResult)} will trigger the handling logic
 * within, used to attempt resolving auth responses from given data.
 **/
public final class AuthResultHandler implements ActivityResultCallback<ActivityResult> {

    /**
     * Source of the progress bar binding and of the presenter, which is used here as the
     * SessionManager.
     */
    public final LoginActivity activity;

    public AuthResultHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Parses login result data and records the response or error in
     * the stored auth state. A returned authorization code is then
     * exchanged for tokens; an error is reported and shown instead.
     **/
    @Override
    public void onActivityResult(final ActivityResult result) {
        // A cancelled result skips all parsing, and the progress bar is simply hidden
        // again.
        if (result.getResultCode() != Activity.RESULT_CANCELED) {
            // Shown before parsing starts; the last line of the method hides it again when nothing
            // throws.
            activity.binding.progressBar.setVisibility(View.VISIBLE);
            final AuthorizationResponse response;
            final AuthorizationException exception;
            final SessionManager session =
                    activity.presenter;
            final Intent dataIntent = result.getData();
            final AuthFailureCallback callback =
                    new AuthErrorToast(activity);
            // A non-cancelled result must carry data; without it this throws before any parsing.
            Preconditions.checkNotNull(dataIntent, "dataIntent must not be null");
            // AppAuth's own extra keys are used, and an absent key simply leaves the value null.
            if (!dataIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                response = null;
            } else {
                try {
                    final String responseJson = dataIntent.getStringExtra("net.openid.appauth.AuthorizationResponse");
                    response = AuthorizationResponse.jsonDeserialize(new JSONObject(responseJson));
                } catch (JSONException e) {
                    // Malformed JSON ends the handler with an IllegalArgumentException that wraps
                    // the JSONException.
                    throw new IllegalArgumentException("Intent contains malformed auth response", e);
                }
            }
            if (!dataIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
                exception = null;
            } else {
                try {
                    final String exceptionJson = dataIntent.getStringExtra("net.openid.appauth.AuthorizationException");
                    // An empty exception string is rejected before JSON parsing is tried.
                    Preconditions.checkNotEmpty(exceptionJson, "jsonStr cannot be null or empty");
                    exception = AuthorizationException.fromJson(new JSONObject(exceptionJson));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed exception data", e);
                }
            }
            // When neither extra is present, the stored state is left untouched and neither branch
            // below runs.
            if (response != null || exception != null) {
                final AuthStateStore stateStore = session.stateStore;
                final AuthState authState = stateStore.getCurrent();
                // The enclosing check already guarantees at least one value, so this throws only
                // when both are present.
                Preconditions.checkArgument((exception != null) ^ (response != null),
                        "exactly one of authResponse or authException should be non-null");
                // Only an authorization error is recorded on the state; a response replaces the
                // earlier tokens and errors, its scope winning over the request's.
                authState.update(response, exception);
                // Writes the updated state back so that later getCurrent calls see it.
                stateStore.replace(authState);
            }
            // A response without a code is only recorded in the state; it is never exchanged.
            if (response != null
                    && response.authorizationCode != null) {
                // An empty map adds no extra parameters to the token request.
                final Map<String, String> extraParams = Collections.emptyMap();
                Preconditions.checkNotNull(extraParams, "additionalExchangeParameters cannot be null");
                if (response.authorizationCode == null) {
                    throw new IllegalStateException("authorizationCode not available for exchange request");
                }
                // Configuration, client id, redirect URI, verifier and nonce all come from the
                // original request inside the response, so the token request matches what was
                // authorized.
                final AuthorizationRequest request = response.request;
                final AuthorizationServiceConfiguration configuration = request.configuration;
                final String clientId = request.clientId;
                Objects.requireNonNull(configuration);
                Preconditions.checkNotEmpty(clientId, "clientId cannot be null or empty");
                // The grant type is fixed to authorization_code, and the token request below is
                // built with that same grant type.
                Preconditions.checkNotEmpty("authorization_code", "grantType cannot be null or empty");
                final Uri redirectUri = response.request.redirectUri;
                if (redirectUri != null) {
                    Preconditions.checkNotNull(redirectUri.getScheme(), "redirectUri must have a scheme");
                }
                // The PKCE verifier is format-checked only when present; a null verifier is passed
                // to the builder unchanged.
                final String codeVerifier = response.request.codeVerifier;
                if (codeVerifier != null) {
                    CodeVerifierUtil.checkCodeVerifier(codeVerifier);
                }
                final String authCode = response.authorizationCode;
                if (authCode != null) {
                    Preconditions.checkNotEmpty(authCode, "authorization code must not be empty");
                }
                final String nonce = response.request.nonce;
                // An empty nonce becomes null, so "" leads to no nonce being set on the request.
                final String tokenNonce = TextUtils.isEmpty(nonce) ? null : nonce;
                Preconditions.checkNotNull(authCode, "authorization code must be specified for grant_type = authorization_code");
                // Code exchange needs a redirect URI; a request built without one stops here.
                if (redirectUri == null) {
                    throw new IllegalStateException("no redirect URI specified on token request for code exchange");
                }
                // The callback receives the session and the same error toast, so a failed exchange
                // can also report to the user.
                session.performTokenRequest(
                        new TokenRequest.Builder(configuration, clientId).setNonce(tokenNonce)
                                .setGrantType("authorization_code").setRedirectUri(redirectUri).setAuthorizationCode(authCode)
                                .setCodeVerifier(codeVerifier).setAdditionalParameters(extraParams).build(),
                        new TokenExchangeCallback(session, callback));
            } else if (exception != null) {
                // Only the error-only case is reported to Crashes before the toast appears.
                Crashes.trackError(exception);
                callback.showError();
            }
        }
        // Also runs for cancelled results, so the bar is hidden on every path that returns
        // normally.
        activity.binding.progressBar.setVisibility(View.GONE);
    }
}
