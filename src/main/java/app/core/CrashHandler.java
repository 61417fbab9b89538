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

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Listeners run before logging; one that throws stops the rest and the log.
        for (CrashListener listener : listeners) {
            listener.onCrash();
        }

        // Cleared so each listener is notified at most once per registration.
        listeners.clear();

        Log.wtf(TAG, "Caught unhandled exception.");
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
