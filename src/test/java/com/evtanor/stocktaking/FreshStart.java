package com.evtanor.stocktaking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.AppBootstrap;
import app.core.Prefs;
import app.ui.core.security.auth.session.AuthStateStore;
import app.ui.core.security.auth.session.EndpointConfig;
import app.util.ActivityTracker;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.signin.SignInServer;

/**
 * Robolectric keeps static fields between tests: this starts the app's process state anew (no
 * tracker, no bootstrap, an empty store, no stored preferences or sign-in state) and runs
 * App.onCreate, as a fresh start would.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static App start() {
        AndroidKeyStoreProvider.install();
        ActivityTracker.instance = null;
        AppBootstrap.instance = null;
        AuthStateStore.instance = null;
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

    /** Runs the main looper until the condition holds (callbacks of background work post to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
