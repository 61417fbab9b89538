package app.core;

import android.view.View;

import com.evtanor.stocktaking.App;
import com.evtanor.stocktaking.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * The app's shared helper: the dealer, country and branch chosen on the dealer and branch screens,
 * the saved settings, and the messages screens show.
 */
public class Logger {

    public static String getCountryCode() {
        return Prefs.instance.preferences.plainPrefs.getString("COUNTRY_CODE", "");
    }

    public static String getDealerId() {
        return Prefs.instance.preferences.plainPrefs.getString("DEALER_ID", "");
    }

    /**
     * Stored as text by the branch screen; 0 when no branch was chosen.
     */
    public static int getBranchNo() {
        return Integer.parseInt(Prefs.instance.preferences.plainPrefs.getString("BRANCH_NO", "0"));
    }

    /**
     * The branch parameter saved with the batch list: counting in the alternative mode.
     */
    public static boolean isCountMode() {
        return Prefs.instance.preferences.plainPrefs.getBoolean("ALTERNATIVE_MODE", false);
    }

    public static int getColor(int colorRes) {
        return App.appInstance.appContext.getColor(colorRes);
    }

    /**
     * @param duration a Snackbar length, e.g. 0 for Snackbar.LENGTH_LONG
     */
    public static void showSnackbar(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    /**
     * A snackbar on green, for a change the server accepted.
     */
    public static void showSuccess(View view, String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.getView().setBackgroundColor(getColor(R.color.green));
        snackbar.show();
    }
}
