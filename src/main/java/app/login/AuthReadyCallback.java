package app.login;

import com.evtanor.stocktaking.ui.login.LoginActivity;

import core.auth.AuthCompletionCallback;

/**
 * Takes an activity and implements the AuthCompletionCallback API.
 * Calling {@link #onSessionReady()} finishes the login when the stored
 * auth state is already authorised, else starts the browser warm-up.
 **/
public final class AuthReadyCallback implements AuthCompletionCallback {

    public final LoginActivity activity;

    public AuthReadyCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * @see core.auth.AuthSession#initialize(AuthCompletionCallback)
     */
    @Override
    public void onSessionReady() {
        // d() on the current stored auth state is taken as the logged-in flag; true skips the
        // browser login.
        final Boolean isLoggedIn = activity.presenter.stateStore
                .getCurrent().d();
        // Both branches touch the activity, so they are posted to the UI thread whatever thread
        // delivered the callback.
        activity.runOnUiThread(isLoggedIn
                ? new FinishLoginRunnable(activity)
                : new StartWarmupRunnable(activity));
    }
}
