/*
 * Owns one screen's session setup. The constructor creates a SessionManager tagged with the
 * screen's class name and queues SessionStartTask on a single-thread executor, so the setup steps
 * run in order off the UI thread. It also registers a launcher whose result runs
 * LogoutResultCallback.
 */
package app.ui.session;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.core.security.auth.session.SessionManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionController {
    public static final String TAG = SessionController.class.getSimpleName();
    public final SessionManager session;
    public final ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Released by ThemeColorTask once the toolbar colours are set.
     */
    public CountDownLatch initLatch = new CountDownLatch(1);
    public ExecutorService executor;

    public SessionController(ComponentActivity componentActivity) {
        this.session = new SessionManager(componentActivity.getClass().getSimpleName() + " using: " + TAG);
        this.executor = Executors.newSingleThreadExecutor();
        this.executor.submit(new SessionStartTask(this, this.session, componentActivity));
        // registerForActivityResult must run before the activity is started, so this controller
        // has to be built while the activity is being created.
        this.resultLauncher = componentActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LogoutResultCallback(this, componentActivity));
    }
}
