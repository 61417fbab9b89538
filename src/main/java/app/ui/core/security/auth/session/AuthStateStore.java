package app.ui.core.security.auth.session;

import app.core.Prefs;

import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;

import org.json.JSONException;

/**
 * Keeps the AppAuth state in the secure preferences, with the current one cached in memory.
 */
public class AuthStateStore {

    public static final String STATE_KEY = "authState";

    public static AuthStateStore instance;

    public final AtomicReference<AuthState> current = new AtomicReference<>();

    public static synchronized AuthStateStore getInstance() {
        if (instance == null) {
            instance = new AuthStateStore();
        }
        return instance;
    }

    /**
     * The cached state, read from storage on first use.
     */
    public AuthState getCurrent() {
        AuthState state = current.get();
        if (state == null) {
            state = read();
            current.compareAndSet(null, state);
        }
        return current.get();
    }

    /**
     * The stored state; an empty one when none is stored or it cannot be read.
     */
    public AuthState read() {
        String json = Prefs.instance.preferences.securePrefs.getString(STATE_KEY, null);
        if (json == null) {
            return new AuthState();
        }
        try {
            return AuthState.jsonDeserialize(json);
        } catch (JSONException e) {
            return new AuthState();
        }
    }

    public void replace(AuthState state) {
        Prefs.instance.putSecureString(STATE_KEY, state.jsonSerializeString());
        current.set(state);
    }
}
