package app.login;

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

import g.a.a.i_2;
import g.a.a.m;
import g.a.a.y;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes an activity and implements the activity result callback API.
 * Calling {@link #a(Object)} will trigger the handling logic
 * within, used to attempt resolving auth responses from given data.
 **/
public final class AuthResultHandler implements b.a.e.b_2 {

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
    public void a(final Object result) {
        final b.a.e.a_2 activityResult =
                (b.a.e.a_2) result;
        // A result code of 0 (cancelled) skips all parsing, and the progress bar is simply hidden
        // again.
        if (activityResult.b != 0) {
            activity.binding.progressBar.setVisibility(View.VISIBLE);
            final g.a.a.g_2 response;
            final g.a.a.c_2 exception;
            final SessionManager session =
                    activity.presenter;
            final Intent dataIntent = activityResult.c_4;
            final AuthFailureCallback callback =
                    new AuthErrorToast(activity);
            f.a.a.a.g_2.k(dataIntent, "dataIntent must not be null");
            // A missing response extra becomes null rather than an error; malformed JSON in the
            // extra throws instead.
            if (!dataIntent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                response = null;
            } else {
                try {
                    final String responseJson = dataIntent.getStringExtra("net.openid.appauth.AuthorizationResponse");
                    response = g.a.a.g_2.c(new JSONObject(responseJson));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed auth response", e);
                }
            }
            if (!dataIntent.hasExtra("net.openid.appauth.AuthorizationException")) {
                exception = null;
            } else {
                try {
                    final String exceptionJson = dataIntent.getStringExtra("net.openid.appauth.AuthorizationException");
                    f.a.a.a.g_2.j(exceptionJson, "jsonStr cannot be null or empty");
                    exception = g.a.a.c_2.e(new JSONObject(exceptionJson));
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Intent contains malformed exception data", e);
                }
            }
            // The stored state is changed only when the intent carried a response or an exception.
            if (response != null || exception != null) {
                final AuthStateStore stateStore = session.stateStore;
                final g.a.a.b_2 authState = stateStore.getCurrent();
                // If both the response and the exception are present, or neither, this check is
                // meant to reject the input.
                f.a.a.a.g_2.i((exception != null) ^ (response != null),
                        "exactly one of authResponse or authException should be non-null");
                if (exception != null) {
                    // Only an exception of type 1 is recorded on the state; others leave it
                    // unchanged but are still reported below.
                    if (exception.c_4 == 1) {
                        authState.g_3 = exception;
                    }
                } else {
                    // A new response clears the earlier token and error fields, so no stale values
                    // mix with the new authorization.
                    authState.d = response;
                    authState.c = null;
                    authState.e = null;
                    authState.a = null;
                    authState.g_3 = null;
                    final String scope = response.i;
                    // The response scope wins; when it is absent, the scope from the original
                    // request is used.
                    authState.b = scope == null ? response.b.i : scope;
                }
                stateStore.replace(authState);
            }
            // A token exchange happens only when the response carries an authorization code;
            // otherwise only a recorded exception is reported.
            if (response != null
                    && response.e != null) {
                final Map<String, String> extraParams = Collections.emptyMap();
                f.a.a.a.g_2.k(extraParams, "additionalExchangeParameters cannot be null");
                if (response.e == null) {
                    throw new IllegalStateException("authorizationCode not available for exchange request");
                }
                final g.a.a.f_2 request = response.b;
                final i_2 configuration = request.a;
                final String clientId = request.b;
                Objects.requireNonNull(configuration);
                f.a.a.a.g_2.j(clientId, "clientId cannot be null or empty");
                // The grant type is fixed to authorization_code, and the new y request below is
                // built with that same grant type.
                f.a.a.a.g_2.j("authorization_code", "grantType cannot be null or empty");
                final Uri redirectUri = response.b.h;
                if (redirectUri != null) {
                    f.a.a.a.g_2.k(redirectUri.getScheme(), "redirectUri must have a scheme");
                }
                final String codeVerifier = response.b.l;
                if (codeVerifier != null) {
                    // A code verifier from the original request is checked here and then sent with
                    // the exchange.
                    m.a(codeVerifier);
                }
                final String authCode = response.e;
                if (authCode != null) {
                    f.a.a.a.g_2.j(authCode, "authorization code must not be empty");
                }
                final Map<String, String> exchangeParams = f.a.a.a.g_2.h(extraParams, y.a);
                final String nonce = response.b.k;
                // An empty nonce is passed on as null.
                final String tokenNonce = TextUtils.isEmpty(nonce) ? null : nonce;
                f.a.a.a.g_2.k(authCode, "authorization code must be specified for grant_type = authorization_code");
                if (redirectUri == null) {
                    // Code exchange requires a redirect URI, so its absence throws before any
                    // request is made.
                    throw new IllegalStateException("no redirect URI specified on token request for code exchange");
                }
                // Failures in the token exchange reach the same error toast through the callback.
                session.performTokenRequest(
                        new y(configuration, clientId, tokenNonce, "authorization_code", redirectUri, null,
                                authCode, null, codeVerifier, Collections.unmodifiableMap(exchangeParams)),
                        new TokenExchangeCallback(session, callback));
            } else if (exception != null) {
                // The exception is reported to crash tracking before the user sees the toast.
                Crashes.C(exception);
                callback.showError();
            }
        }
        // This runs on every path, so the progress bar is hidden even when nothing was handled.
        activity.binding.progressBar.setVisibility(View.GONE);
    }
}
