package app.login;

import com.evtanor.stocktaking.ui.login.LoginActivity;

/**
 * Takes an activity and implements the Runnable API. Calling
 * {@link #run()} will trigger the logic within for additional
 * initialization in the background during setup.
 **/
public final class AuthSetupRunnable implements Runnable {

    public final LoginActivity activity;

    public AuthSetupRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Initialises the auth session, passing a callback that
     * continues the login once the session is ready.
     **/
    @Override
    public void run() {
        // The callback holds this activity, so login continues on it once the session is ready,
        // whatever thread initialize reports from.
        activity.presenter.initialize(new AuthReadyCallback(activity));
    }
}
