package com.evtanor.stocktaking;

import org.robolectric.RuntimeEnvironment;

import app.core.AppBootstrap;
import app.util.ActivityTracker;

import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Robolectric keeps static fields between tests: this starts the app's process state anew (no
 * tracker, no bootstrap, an empty store) and runs App.onCreate, as a fresh start would.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static App start() {
        AndroidKeyStoreProvider.install();
        ActivityTracker.instance = null;
        AppBootstrap.instance = null;
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }
}
