/*
 * Delayed check posted by ActivityTracker on pause. It reads and writes the tracker's foreground
 * and paused flags and, when they show a lasting pause, notifies the tracker's listeners of going
 * to the background.
 */
package app.util;

public final class BackgroundCheckTask implements Runnable {

    public final ActivityTracker tracker;

    @Override
    public final void run() {
        // Still paused after the delay: the app went to the background.
        if (tracker.foreground && tracker.paused) {
            tracker.foreground = false;
            for (ActivityTracker.ForegroundListener next : tracker.listeners) {
                try {
                    next.onBackground();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public BackgroundCheckTask(ActivityTracker tracker) {
        this.tracker = tracker;
    }
}
