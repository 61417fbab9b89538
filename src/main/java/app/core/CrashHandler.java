package app.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notifies the registered listeners about an unhandled exception and logs it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashHandler INSTANCE = new CrashHandler();

    public static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * Copy-on-write lets a listener run while another thread registers or removes one.
     */
    public static final List<CrashListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The default handler in place when this class was loaded, before the app installs INSTANCE.
     */
    public static final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Listeners run before logging; one that throws stops the rest, the log and the hand-on.
        for (CrashListener listener : listeners) {
            listener.onCrash();
        }

        // Cleared so each listener is notified at most once per registration.
        listeners.clear();

        Log.wtf(TAG, "Caught unhandled exception.", e);
        // Handed on, so the crash is still reported and the process still ends.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }

    /**
     * Listen for crashes
     */
    public interface CrashListener {

        /**
         * Invoked when an unhandled exception has been caught - this may be a
         * good opportunity to cleanup
         */
        void onCrash();
    }
}
