package app.login;

import com.evtanor.stocktaking.ui.login.LoginActivity;

import app.ui.core.security.auth.session.SessionManager;
import app.ui.core.security.auth.session.SessionReadyListener;

/**
 * Takes an activity and implements the SessionReadyListener API.
 * Calling {@link #onReady()} finishes the login when the stored
 * auth state is already authorised, else starts the browser warm-up.
 **/
public final class AuthReadyCallback implements SessionReadyListener {

    public final LoginActivity activity;

    public AuthReadyCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * @see SessionManager#initialize(SessionReadyListener)
     */
    @Override
    public void onReady() {
        // isAuthorized() on the current stored auth state is taken as the logged-in flag; true
        // skips the browser login.
        final Boolean isLoggedIn = activity.presenter.stateStore
                .getCurrent().isAuthorized();
        // Both branches touch the activity, so they are posted to the UI thread whatever thread
        // delivered the callback.
        activity.runOnUiThread(isLoggedIn
                ? new FinishLoginRunnable(activity)
                : new StartWarmupRunnable(activity));
    }
}
