/*
 * Posted to the UI thread by UiReadyCallback after the session manager reports it is ready. Unless
 * the screen's executor has been shut down, it arms a fresh init latch and queues ThemeColorTask
 * back onto that executor.
 */
package app.ui.session;

import androidx.activity.ComponentActivity;

import app.ui.core.security.auth.session.SessionManager;

import java.util.concurrent.CountDownLatch;

public final class SessionInitTask implements Runnable {
    public final SessionController controller;
    public final SessionManager sessionManager;
    public final ComponentActivity activity;

    public SessionInitTask(SessionController controller, SessionManager sessionManager, ComponentActivity activity) {
        this.controller = controller;
        this.sessionManager = sessionManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SessionController controller = this.controller;
        SessionManager sessionManager = this.sessionManager;
        ComponentActivity activity = this.activity;
        // A screen closed before this step ran has shut its executor down; there is nothing left
        // to set up.
        if (controller.executor.isShutdown()) {
            return;
        }
        // The new latch is stored before ThemeColorTask is queued, so that task counts down this
        // latch rather than an earlier one.
        controller.initLatch = new CountDownLatch(1);
        controller.executor.submit(new ThemeColorTask(controller, activity, sessionManager));
    }
}
