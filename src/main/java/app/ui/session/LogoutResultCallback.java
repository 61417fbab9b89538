/*
 * Signs the user out when a launched activity returns, whatever its result. It resets the stored
 * AppAuth state and revokes the old refresh token on the server in the background. It then wipes
 * both preference stores and the in-memory session and opens the login screen in a fresh task.
 * Revocation does not block anything, so the local sign-out finishes even if the request fails.
 */
package app.ui.session;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.core.Prefs;
import app.core.SecurePreferences;
import app.ui.core.security.auth.AuthStore;
import app.ui.core.security.auth.session.AuthInterceptor;
import app.ui.core.security.auth.session.AuthStateStore;
import app.ui.core.security.auth.session.EndpointConfig;
import app.ui.core.security.auth.session.RevokeCallback;
import app.ui.core.security.auth.session.SessionManager;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.managers.security.auth.TokenRevocationApi;
import com.evtanor.stocktaking.ui.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import net.openid.appauth.AuthState;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class LogoutResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SessionController controller;
    public final ComponentActivity activity;

    public LogoutResultCallback(SessionController controller, ComponentActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        SessionController controller = this.controller;
        Activity activity = this.activity;
        SessionManager session = controller.session;
        AuthState authState = session.stateStore.read();
        // The token is read before the stored state is replaced, because the replacement keeps
        // only the service configuration and holds no tokens.
        String refreshToken = authState.getRefreshToken();
        // Replace the stored auth state with a fresh one derived from the current state
        AuthState resetState = new AuthState(authState.getAuthorizationServiceConfiguration());
        AuthStateStore.getInstance().replace(resetState);
        // A null or empty token skips the network call, so a state that never held a refresh token
        // goes straight to the local clean-up.
        if (!TextUtils.isEmpty(refreshToken)) {
            // Revoke the refresh token on the server
            String clientId = session.clientConfig.clientId;
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(EndpointConfig.getInstance().baseUrl.toString()).addConverterFactory(ScalarsConverterFactory.create());
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Thirty-second connect, read and write limits cap how long the background request can
            // hang.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            builder.addInterceptor(new AuthInterceptor());
            // enqueue returns at once and reports to RevokeCallback later, so the sign-out steps
            // below never wait on the server.
            retrofitBuilder.client(builder.build()).build().create(TokenRevocationApi.class)
                    .revokeRefreshToken(session.clientConfig.revocationEndpoint.toString(), clientId, refreshToken)
                    .enqueue(new RevokeCallback(session));
        }
        AuthStore userSession = AuthStore.instance;
        SecurePreferences securePreferences = Prefs.instance.preferences;
        // apply() updates each store in memory at once and writes to disk in the background.
        securePreferences.plainPrefs.edit().clear().apply();
        securePreferences.securePrefs.edit().clear().apply();
        userSession.session = null;
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        // The login screen starts a new task; the old task and its back stack are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The slide animation has to be set right after startActivity to apply to this switch.
        // finish then removes this screen from the old task.
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        activity.finish();
    }
}
