/*
 * Robolectric tests of sign-in and of authenticated API calls. exchange runs a code exchange
 * through SessionManager against the stub sign-in server, counting initialize callbacks in ready
 * and reported failures in failures. call sends one request through an OkHttp client built with
 * AuthHeaderInterceptor and TokenRefreshAuthenticator to a MockWebServer; execute blocks, so the
 * request runs on a single background thread while idleUntil keeps the main looper turning. The
 * stored access token is read from the plain preference "access_token".
 */
package app.network.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Prefs;
import app.ui.core.security.auth.session.AuthStateStore;
import app.ui.core.security.auth.session.SessionManager;
import app.ui.core.security.auth.session.TokenExchangeCallback;

import com.evtanor.stocktaking.FreshStart;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import net.openid.appauth.AuthState;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignInServer signIn;
    private final MockWebServer api = new MockWebServer();
    private final ExecutorService network = Executors.newSingleThreadExecutor();
    /**
     * Count callbacks from other threads, hence atomic counters.
     */
    private final AtomicInteger ready = new AtomicInteger();
    private final AtomicInteger failures = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        FreshStart.start();
        signIn = FreshStart.signInServer();
        api.start();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
        network.shutdown();
    }

    private SessionManager exchange(boolean realCode) throws Exception {
        SessionManager session = new SessionManager("test");
        session.initialize(ready::incrementAndGet);
        // realCode false sends a code the stub refuses, which should end in one failure callback.
        FreshStart.exchangeCode(session, signIn, realCode, new TokenExchangeCallback(session, failures::incrementAndGet));
        return session;
    }

    private Response call() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor())
                .authenticator(new TokenRefreshAuthenticator())
                .build();
        // The API stub answers from its queue, so each test enqueues one response per request it
        // expects.
        Future<Response> call = network.submit(() -> client.newCall(new Request.Builder().url(api.url("/branches")).build()).execute());
        FreshStart.idleUntil(call::isDone);
        return call.get();
    }

    private String accessToken() {
        return Prefs.instance.preferences.plainPrefs.getString("access_token", "");
    }

    @Test
    public void codeExchangeStoresStateTokenAndUser() throws Exception {
        exchange(true);

        assertEquals(0, failures.get());
        AuthState stored = AuthStateStore.getInstance().read();
        assertTrue(stored.isAuthorized());
        assertEquals(stored.getAccessToken(), accessToken());
        assertTrue(signIn.isValidAccessToken(accessToken()));
        assertEquals(SignInServer.USER_NAME, Prefs.instance.preferences.securePrefs.getString("userName", ""));
    }

    @Test
    public void refusedCodeExchangeReportsFailure() throws Exception {
        exchange(false);

        assertEquals(1, failures.get());
        assertEquals(1, ready.get());
        // After a refused exchange the stored state is unauthorized and no access token is saved.
        assertFalse(AuthStateStore.getInstance().read().isAuthorized());
        assertEquals("", accessToken());
    }

    @Test
    public void apiCallsCarryTheStoredBearerToken() throws Exception {
        api.enqueue(new MockResponse());
        api.enqueue(new MockResponse());

        call();
        // With no stored token the interceptor adds no Authorization header.
        assertNull(api.takeRequest().getHeader("Authorization"));

        // commit writes synchronously, so the next call already reads "t-1".
        Prefs.instance.preferences.plainPrefs.edit().putString("access_token", "t-1").commit();
        call();
        assertEquals("Bearer t-1", api.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void unauthorizedCallRefreshesAnExpiringTokenAndRetries() throws Exception {
        // A token that expires in 30 seconds counts as expiring, so a 401 makes the authenticator
        // refresh it.
        signIn.expiresInSeconds = 30;
        exchange(true);
        String oldToken = accessToken();
        api.enqueue(new MockResponse().setResponseCode(401));
        api.enqueue(new MockResponse().setBody("[]"));

        Response response = call();

        assertEquals(200, response.code());
        // The first request carried the old token; after refreshing, the retry carries the new one
        // and gets 200.
        assertEquals("Bearer " + oldToken, api.takeRequest().getHeader("Authorization"));
        String newToken = accessToken();
        assertNotEquals(oldToken, newToken);
        assertTrue(signIn.isValidAccessToken(newToken));
        assertEquals("Bearer " + newToken, api.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void unauthorizedCallGivesUpWithoutRetryWhenSignedOutOrTheTokenIsFresh() throws Exception {
        // Signed out, a 401 is returned to the caller unchanged.
        api.enqueue(new MockResponse().setResponseCode(401));
        assertEquals(401, call().code());

        exchange(true);
        api.enqueue(new MockResponse().setResponseCode(401));

        assertEquals(401, call().code());
        // One request per call: with a fresh token the 401 is not retried either.
        assertEquals(2, api.getRequestCount());
    }
}
