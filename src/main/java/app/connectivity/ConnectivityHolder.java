/*
 * Keeps one lazily created holder of the system connectivity service and uses it to report whether
 * the active network is connected.
 */
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanor.stocktaking.App;

public class ConnectivityHolder {
    public static ConnectivityHolder instance;
    public final ConnectivityManager connectivityManager;

    /**
     * Synchronized so that concurrent first calls create only one holder.
     */
    public static synchronized ConnectivityHolder getInstance() {
        if (instance == null) {
            instance = new ConnectivityHolder();
        }
        return instance;
    }

    public ConnectivityHolder() {
        connectivityManager = (ConnectivityManager) App.appInstance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when there is no default network, counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
