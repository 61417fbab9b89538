/*
 * Base activity that owns a browser session controller, which onCreate creates once and onDestroy
 * tears down. launchBrowser blocks the calling thread until the session signals it is ready, then
 * launches the session's auth intent through its result launcher.
 */
package app.browser;

import android.content.Intent;
import android.os.Bundle;

import app.ui.session.SessionController;

import com.microsoft.appcenter.crashes.Crashes;

import java.util.concurrent.TimeUnit;

/**
 * Base activity that keeps a browser session and launches the browser once it has warmed up.
 */
public abstract class BrowserActivity extends BaseActivity {

  public SessionController session;

  public void launchBrowser() {
    SessionController session = this.session;
    try {
      // Waits at most 3 seconds for the latch; on timeout the error is reported to App Center
      // Crashes and then thrown.
      if (!session.initLatch.await(3L, TimeUnit.SECONDS)) {
        IllegalStateException exception = new IllegalStateException("Waited too long for the browser to warm up");
        Crashes.trackError(exception);
        throw exception;
      }
      Intent intent = session.session.createAuthIntent();
      session.resultLauncher.launch(intent, null);
    } catch (InterruptedException e) {
      Crashes.trackError(e);
      // Restores the interrupt flag that the interrupted wait cleared, before failing.
      Thread.currentThread().interrupt();
      throw new IllegalStateException("Cannot continue without warmed-up browser");
    }
  }

  @Override
  public void onDestroy() {
    SessionController session = this.session;
    session.session.release();
    session.resultLauncher.unregister();
    session.executor.shutdown();
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (session == null) {
      session = new SessionController(this);
    }
  }

}
