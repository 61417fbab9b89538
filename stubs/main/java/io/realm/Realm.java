/*
 * Stand-in for Realm's io.realm.Realm (its native library exists only for Android devices):
 * an in-memory object store with just the public members this app calls. Objects are kept as
 * they are, so changes made inside a transaction are what later queries see.
 */
package io.realm;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    /** Work done by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<>();

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** One open instance a thread, as Realm keeps it, until it is closed. */
    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = threadInstance.get();
        if (realm == null || realm.closed || realm.configuration != defaultConfiguration) {
            realm = new Realm(defaultConfiguration);
            threadInstance.set(realm);
        }
        return realm;
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (!configuration.allowWritesOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled.");
        }
        synchronized (configuration.objects) {
            // There is no commit or rollback here: changes made by a transaction that throws
            // remain, whereas Realm cancels the transaction.
            transaction.execute(this);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        synchronized (configuration.objects) {
            // The same object is kept and returned with no transaction check, unlike Realm, which
            // returns a managed copy and throws outside a transaction.
            configuration.objects.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        // This closes at once for every holder on the thread; Realm counts getDefaultInstance
        // calls and closes on the last close.
        closed = true;
        if (threadInstance.get() == this) {
            threadInstance.remove();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    <E> List<E> objectsOf(Class<E> clazz) {
        checkOpen();
        List<E> found = new ArrayList<>();
        synchronized (configuration.objects) {
            for (RealmObject object : configuration.objects) {
                if (clazz.isInstance(object)) {
                    found.add(clazz.cast(object));
                }
            }
        }
        return found;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
