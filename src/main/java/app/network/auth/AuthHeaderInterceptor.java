package app.network.auth;

import app.core.Prefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    private static final String AUTH_HEADER = "Authorization";
    private static final String AUTH_HEADER_PREFIX = "Bearer ";

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // An empty default means a missing token behaves like no token at all.
        final String accessToken = Prefs.instance.preferences.plainPrefs.getString("access_token", "");

        // if no access token is stored (login scenario) just proceed with not authenticated request
        if (accessToken.isEmpty()) {
            return chain.proceed(request);
        }

        // proceed with authenticated request
        return chain.proceed(request.newBuilder()
                .header(AUTH_HEADER, AUTH_HEADER_PREFIX + accessToken)
                .build()
        );
    }
}
