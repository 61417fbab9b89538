package app.network.auth;

import android.text.TextUtils;

import com.inventory.app.data.stocktaking.account.auth.AuthSession;
import com.inventory.app.data.stocktaking.account.auth.TokenRefreshCallback;

import g.a.a.b_2;
import g.a.a.f_2;
import g.a.a.g_2;
import g.a.a.i_2;
import g.a.a.y;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Refreshes the token synchronously on the OkHttp thread. Returning null stops the retry.
 */
public class TokenRefreshAuthenticator implements Authenticator {
    public static final String TAG = "c";

    @Override
    public Request authenticate(final Route route, final Response response) {
        // refresh the access token if it is missing or about to expire
        String newToken = null;
        final AuthSession session = new AuthSession(TAG);

        TokenCacheListener tokenCacheListener = TokenCacheListener.INSTANCE;
        session.setTokenListener(tokenCacheListener);

        final b_2 tokenState = session.stateManager.getCurrent();
        boolean needsRefresh = needsTokenRefresh(tokenState);
        // Without a refresh, newToken stays null and the request is not retried.
        if (needsRefresh) {
            CountDownLatch latch = new CountDownLatch(1);
            final b_2 refreshState = session.stateManager.getCurrent();
            Objects.requireNonNull(refreshState);
            Map<String, String> additionalParameters = Collections.emptyMap();
            // Needs both a refresh token and the last authorization response.
            if (refreshState.a == null) {
                throw new IllegalStateException("No refresh token available for refresh request");
            }
            g_2 lastResponse = refreshState.d;
            if (lastResponse == null) {
                throw new IllegalStateException("No authorization configuration available for refresh request");
            }
            f_2 authRequest = lastResponse.b;
            i_2 configuration = authRequest.a;
            String clientId = authRequest.b;
            Objects.requireNonNull(configuration);
            f.a.a.a.g_2.j(clientId, "clientId cannot be null or empty");
            new LinkedHashMap<>();
            f.a.a.a.g_2.j("refresh_token", "grantType cannot be null or empty");
            if (!TextUtils.isEmpty(null)) {
                throw null;
            }
            String refreshToken = refreshState.a;
            if (refreshToken != null) {
                f.a.a.a.g_2.j(refreshToken, "refresh token cannot be empty if defined");
            }
            Map<String, String> parameters = f.a.a.a.g_2.h(additionalParameters, y.a);
            f.a.a.a.g_2.k(refreshToken, "refresh token must be specified for grant_type = refresh_token");
            y tokenRequest = new y(configuration, clientId, null, "refresh_token", null, null, null, refreshToken, null,
                    Collections.unmodifiableMap(parameters));
            AtomicReference tokenReference = new AtomicReference<>();
            // Blocks until the callback counts the latch down. If it never does, this thread waits
            // forever.
            session.performTokenRequest(tokenRequest, new TokenRefreshCallback(session, tokenReference, latch));
            try {
                latch.await();
            } catch (final InterruptedException e) {
                e.getMessage();
                Thread.currentThread().interrupt();
            }
            newToken = (String) tokenReference.get();

        }

        // Released on every path except a thrown exception.
        session.release();

        if (newToken == null) {
            return null; // cannot resolve the authentication
        }
        // proceed with new auth header
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + newToken)
                .build();
    }

    private boolean needsTokenRefresh(final b_2 state) {
        // preventive needs refresh 1 minute earlier; without expiry only when there is no access token
        final Long expireAt = state.b();
        // Example: an expiry of 120000 ms refreshes once the clock reaches 60000 ms. With no
        // expiry, it refreshes only when the access token is null.
        return (expireAt == null) ? state.a() == null : expireAt <= System.currentTimeMillis() + 60000L;
    }

}
