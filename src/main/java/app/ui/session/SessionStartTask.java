/*
 * First step of session setup, run on the controller's executor thread. It starts SessionManager
 * initialisation and hands over a UiReadyCallback, which carries the same controller, screen and
 * manager on to the next step.
 */
package app.ui.session;

import androidx.activity.ComponentActivity;

import app.ui.core.security.auth.session.SessionManager;

public final class SessionStartTask implements Runnable {
    public final SessionController controller;
    public final SessionManager sessionManager;
    public final ComponentActivity activity;

    public SessionStartTask(SessionController controller, SessionManager sessionManager, ComponentActivity activity) {
        this.controller = controller;
        this.sessionManager = sessionManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SessionController controller = this.controller;
        SessionManager sessionManager = this.sessionManager;
        ComponentActivity activity = this.activity;
        sessionManager.initialize(new UiReadyCallback(controller, activity, sessionManager));
    }
}
