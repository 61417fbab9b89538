/*
 * Tracks whether the app as a whole is in the foreground, using activity lifecycle callbacks, and
 * tells registered listeners when that changes. A resume cancels any pending check and fires
 * onForeground only on a change from background to foreground. A pause schedules a
 * BackgroundCheckTask 500 ms later, which fires onBackground if no resume has come in between.
 * Switching between two activities pauses and resumes within that delay, so it produces no events.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public static final String TAG = ActivityTracker.class.getName();
    public static ActivityTracker instance = null;
    /**
     * The handler is bound to the looper of the thread that builds the tracker, so the delayed
     * check runs on that thread.
     */
    public final Handler handler = new Handler();
    public Runnable pendingCheck;
    public boolean foreground;
    public boolean paused;
    public final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public ActivityTracker() {

        // Starting as background and paused makes the first resume report onForeground.
        this.foreground = false;
        this.paused = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // If we should be stopping and just came into the foreground there is no need for the stop work.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        if (wasBackground) {
            // Notify all listeners
            for (ForegroundListener next : listeners) {
                try {
                    // An exception from one listener is swallowed so the remaining listeners are
                    // still notified.
                    next.onForeground();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Remove any previous tasks pending stop work since we will schedule a new one.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        // Schedule our new task.
        pendingCheck = new BackgroundCheckTask(this);
        handler.postDelayed(pendingCheck, 500);

    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
