package app.ui.core.security.auth.session;

import android.util.Log;

import com.microsoft.appcenter.crashes.Crashes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outcome of revoking the refresh token at logout; the local logout goes on either way.
 */
public class RevokeCallback implements Callback<String> {

    public final SessionManager session;

    public RevokeCallback(SessionManager session) {
        this.session = session;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.i(session.tag, "Refresh token revocation answered " + response.code());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Crashes.trackError(t);
    }
}
