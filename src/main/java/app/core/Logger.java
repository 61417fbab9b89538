package app.core;

/**
 * The app's shared helper: the dealer, country and branch chosen on the dealer and branch screens.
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
}
