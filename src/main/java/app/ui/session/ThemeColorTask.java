/*
 * Last step of session setup, run on the controller's executor. It sets the custom tab toolbar to
 * the app's primary colour and then releases the controller's init latch.
 */
package app.ui.session;

import androidx.activity.ComponentActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;

import app.ui.core.security.auth.session.SessionManager;

import com.evtanor.stocktaking.R;

public final class ThemeColorTask implements Runnable {
    public final SessionController controller;
    public final ComponentActivity activity;
    public final SessionManager sessionManager;

    public ThemeColorTask(SessionController controller, ComponentActivity activity, SessionManager sessionManager) {
        this.controller = controller;
        this.activity = activity;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void run() {
        SessionController controller = this.controller;
        ComponentActivity activity = this.activity;
        SessionManager sessionManager = this.sessionManager;
        // Primary color forced to full opacity
        int color = activity.getColor(R.color.colorPrimary) | 0xff000000;
        sessionManager.setColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(color).build());
        // Counting down only after the params are set means any thread that returns from await on
        // this latch sees them.
        controller.initLatch.countDown();
    }
}
