/*
 * Process-wide access to the app's preferences, created once when the class loads. A setup failure
 * is reported to App Center Crashes and rethrown as AppInitException from the static initializer,
 * which leaves the class unusable. The helpers write through apply(), so values are readable at
 * once while the disk write finishes in the background.
 */
package app.core;

import com.microsoft.appcenter.crashes.Crashes;
import com.evtanor.stocktaking.App;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class Prefs {

    public static final Prefs instance;

    public final SecurePreferences preferences;

    static {
        instance = new Prefs();
    }

    public Prefs() {
        try {
            this.preferences = new SecurePreferences(App.appInstance.appContext);
        } catch (GeneralSecurityException | IOException e) {
            Crashes.trackError(e);
            throw new AppInitException("Couldn't setup application preferences");
        }
    }

    public void putString(String name, String value) {
        preferences.plainPrefs.edit().putString(name, value).apply();
    }

    public void putBoolean(String name, boolean value) {
        preferences.plainPrefs.edit().putBoolean(name, value).apply();
    }

    public void putSecureString(String name, String value) {
        preferences.securePrefs.edit().putString(name, value).apply();
    }

    /**
     * Clears only the plain file; a key stored by putSecureString stays.
     */
    public void remove(String name) {
        preferences.plainPrefs.edit().remove(name).apply();
    }

}
