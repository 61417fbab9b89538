/*
 * Listener that the session manager calls when initialisation finishes. It moves the flow onto the
 * screen's UI thread by posting SessionInitTask with the same controller, manager and screen.
 */
package app.ui.session;

import androidx.activity.ComponentActivity;

import app.ui.core.security.auth.session.SessionManager;
import app.ui.core.security.auth.session.SessionReadyListener;

public final class UiReadyCallback implements SessionReadyListener {
    public final SessionController controller;
    public final ComponentActivity activity;
    public final SessionManager sessionManager;

    public UiReadyCallback(SessionController controller, ComponentActivity activity, SessionManager sessionManager) {
        this.controller = controller;
        this.activity = activity;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onReady() {
        SessionController controller = this.controller;
        ComponentActivity activity = this.activity;
        SessionManager sessionManager = this.sessionManager;
        // runOnUiThread runs the task at once if the caller is already on the UI thread, and
        // otherwise posts it to the main queue.
        activity.runOnUiThread(new SessionInitTask(controller, sessionManager, activity));
    }
}
