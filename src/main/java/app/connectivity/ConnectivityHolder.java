package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evtanor.stocktaking.App;

/**
 * Wraps the system ConnectivityManager, taken from the application context when the holder is
 * built.
 */
public class ConnectivityHolder {
    public static ConnectivityHolder instance;
    public final ConnectivityManager connectivityManager;

    public ConnectivityHolder() {
        // App.appInstance must already be set before the first holder is created.
        connectivityManager = (ConnectivityManager) App.appInstance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
