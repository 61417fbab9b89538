package com.evtanor.stocktaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import app.core.AppBootstrap;
import app.core.AppHelper;
import app.core.Prefs;
import app.network.ApiClient;
import app.network.batch.BatchStore;
import app.network.branch.BranchStore;
import app.network.callbacks.PartsCache;
import app.network.parameters.ParametersStore;
import app.ui.core.security.auth.session.AuthStateStore;
import app.ui.core.security.auth.session.EndpointConfig;
import app.ui.core.security.auth.session.SessionManager;
import app.util.ActivityTracker;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import com.evtanor.stocktaking.data.model.Part;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.rest.StockTakingServer;
import stubs.signin.SignInServer;

/**
 * Robolectric keeps static fields between tests: this starts the app's process state anew (no
 * tracker, no bootstrap, an empty store, no stored preferences, sign-in state or network
 * singletons) and runs App.onCreate, as a fresh start would.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static App start() {
        AndroidKeyStoreProvider.install();
        ActivityTracker.instance = null;
        AppBootstrap.instance = null;
        AuthStateStore.instance = null;
        ApiClient.sInstance = null;
        BranchStore.instance = null;
        BatchStore.instance = null;
        PartsCache.instance = null;
        ParametersStore.instance = null;
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        Prefs.instance.preferences.plainPrefs.edit().clear().commit();
        Prefs.instance.preferences.securePrefs.edit().clear().commit();
        return app;
    }

    /** The sign-in stand-in, with the app's sign-in setting pointed at it. */
    public static SignInServer signInServer() throws IOException {
        EndpointConfig client = new EndpointConfig();
        SignInServer server = SignInServer.start(client.clientId, client.clientSecret);
        server.expiresInSeconds = 3600;
        server.approve = true;
        System.setProperty("stocktaking.auth.url", server.url());
        EndpointConfig.instance = null;
        return server;
    }

    /**
     * The REST stand-in with its seeded data, the app's API setting pointed at it, and dealer SE
     * 1001, branch 1 chosen as the dealer and branch screens would store them.
     */
    public static StockTakingServer restServer() throws IOException {
        StockTakingServer server = StockTakingServer.start();
        server.reset();
        System.setProperty("stocktaking.api.url", server.url());
        Prefs.instance.putString("COUNTRY_CODE", "SE");
        Prefs.instance.putString("DEALER_ID", "1001");
        Prefs.instance.putString("BRANCH_NO", "1");
        return server;
    }

    /**
     * A browser on the device, as AppAuth looks for one (the browser itself is the host's part:
     * tests follow its URLs at the sign-in stand-in).
     */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.BrowserActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        info.versionName = "1.0";
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = browser.getPackageName();
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    /**
     * Completes a browser flow the activity started for its result: AppAuth's screen opens the
     * URL, the sign-in stand-in answers with its redirect, AppAuth's redirect receiver hands it
     * back, and AppAuth's result reaches the activity.
     */
    public static void completeInBrowser(Activity activity, SignInServer signIn) throws IOException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, started.intent).setup();
        Uri page = shadowOf(management.get()).getNextStartedActivity().getData();

        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(signIn.browse(page.toString())));
        RedirectUriReceiverActivity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).create().get();
        management.pause().newIntent(shadowOf(receiver).getNextStartedActivity()).resume();

        shadowOf(activity).receiveResult(started.intent, shadowOf(management.get()).getResultCode(),
                shadowOf(management.get()).getResultIntent());
    }

    /**
     * Signs the initialized session in as the login screen does: the browser's redirect, then the
     * code exchange (with a forged code when realCode is false), whose end the callback hears of.
     */
    public static void exchangeCode(SessionManager session, SignInServer signIn, boolean realCode,
                                    AuthorizationService.TokenResponseCallback callback) throws IOException {
        AtomicBoolean done = new AtomicBoolean();
        AuthorizationRequest request = session.authRequest.get();
        Uri redirect = Uri.parse(signIn.browse(request.toUri().toString()));
        if (!realCode) {
            redirect = redirect.buildUpon().clearQuery().appendQueryParameter("code", "forged")
                    .appendQueryParameter("state", request.state).build();
        }
        AuthorizationResponse response = new AuthorizationResponse.Builder(request).fromUri(redirect).build();
        AuthState state = session.stateStore.getCurrent();
        state.update(response, null);
        session.stateStore.replace(state);
        session.performTokenRequest(response.createTokenExchangeRequest(), (tokens, error) -> {
            callback.onTokenRequestCompleted(tokens, error);
            done.set(true);
        });
        idleUntil(done::get);
    }

    /** The batch's parts in PartsCache, loaded from the server as the parts screen leaves them. */
    public static List<Part> cacheParts(String batchNo) throws Exception {
        PartsCache cache = PartsCache.getInstance();
        Future<List<Part>> parts = Executors.newSingleThreadExecutor().submit(() -> cache.apiClient.service
                .getPartsFromServer(AppHelper.getCountryCode(), AppHelper.getDealerId(), AppHelper.getBranchNo(), batchNo, "all")
                .execute().body());
        idleUntil(parts::isDone);
        cache.parts = parts.get();
        return cache.parts;
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (callbacks of background
     * work post to it).
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
