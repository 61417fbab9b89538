package app.login;

import com.evtanor.stocktaking.ui.login.LoginActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Takes an activity and implements the Runnable API. Calling
 * {@link #run()} will trigger the logic within for additional
 * initialization in the background, once auth state setup is
 * complete.
 **/
public final class StartWarmupRunnable implements Runnable {

    public final LoginActivity activity;

    public StartWarmupRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a count-down latch that can be later released once
     * the Chrome theming is ready (to clear a later wait blocking
     * the auth redirect into browser...), submits the theme setter.
     **/
    @Override
    public void run() {
        // A screen closed before this step ran has shut its executor down; there is nothing left
        // to set up.
        if (activity.executor.isShutdown()) {
            return;
        }
        // A fresh single-count latch is created before the colour runnable is submitted, so a
        // countDown never lands on a stale or missing latch.
        activity.loginLatch = new CountDownLatch(1);
        activity.executor.submit(new ApplyBrandColorRunnable(activity));
    }
}
