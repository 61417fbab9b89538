/*
 * Sets up Realm once per process and returns a lazily created shared AppBootstrap. The constructor
 * initialises Realm with the application context and installs a default configuration that permits
 * queries and writes on the UI thread. After construction, getInstance seeds the sort items
 * through the default Realm when the repository reports none, so Realm setup must finish before
 * that check.
 */
package app.core;

import android.content.Context;

import com.evtanor.stocktaking.App;

import app.stocktaking.sort.SortItemsInitializer;
import app.stocktaking.sort.SortRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class AppBootstrap {

    public static AppBootstrap instance;

    public AppBootstrap() {

        Context context = App.appInstance.appContext;

        // Runs under a lock on the Realm class, so two threads in this block never call Realm.init
        // at the same moment.
        synchronized (Realm.class) {
            Realm.init(context);
        }
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.allowWritesOnUiThread(true);
        configBuilder.allowQueriesOnUiThread(true);
        Realm.setDefaultConfiguration(configBuilder.build());

    }

    public static AppBootstrap getInstance() {
        if (instance == null) {
            synchronized (AppBootstrap.class) {
                if (instance == null) {
                    instance = new AppBootstrap();
                    // seed the sort items on first start
                    if (SortRepository.getInstance().getSortItems().isEmpty()) {
                        Realm.getDefaultInstance().executeTransaction(SortItemsInitializer.INSTANCE);
                    }
                }
            }
        }
        return instance;
    }

}
