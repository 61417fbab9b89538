package app.login;

import com.evtanor.stocktaking.ui.login.LoginActivity;

/**
 * Takes an activity and implements the Runnable API. Calling
 * {@link #run()} opens the dealer screen and finishes the
 * login activity.
 */
public final class FinishLoginRunnable implements Runnable {

    public final LoginActivity activity;

    public FinishLoginRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dealer screen is opened before finish, so the task still has a screen left once
        // login closes.
        activity.openDealerScreen();
        activity.finish();
    }
}
