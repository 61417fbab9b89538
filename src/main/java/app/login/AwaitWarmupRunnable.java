package app.login;

import android.content.Intent;

import app.ui.core.security.auth.session.SessionManager;

import com.evtanor.stocktaking.ui.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;

/**
 * Takes an activity and implements the Runnable API. Calling
 * {@link #run()} will trigger the logic within for additional
 * initialization in the background while the user logs in.
 **/
public final class AwaitWarmupRunnable implements Runnable {

    public final LoginActivity activity;

    public AwaitWarmupRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Awaits the latch count-down trigger, which decrements when
     * the color scheme has been resolved for future Chrome tabs.
     * Once this has occurred, builds the auth intent from the
     * session's request, then launches it for a result.
     **/
    @Override
    public void run() {
        try {
            // The wait is bounded at 3 seconds; if the colour scheme is not ready by then, await
            // returns false and no auth intent is launched at all.
            if (activity.loginLatch.await(3, TimeUnit.SECONDS)) {
                final SessionManager authSession = activity.presenter;
                final AuthorizationService service = authSession.authService;
                // The request and custom tab intent are read only after the latch opens, because
                // the colour runnable applies its scheme before counting down.
                final AuthorizationRequest request = authSession.authRequest.get();
                final Intent intent = service.getAuthorizationRequestIntent(
                        request, authSession.customTabsIntent.get());
                activity.resultLauncher.launch(intent, null);
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the exception is thrown, so callers further up
            // can still see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Cannot continue without warmed-up browser");
        }
    }
}
