package app.ui.core.security.auth.session;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Authenticates this client at the sign-in server (HTTP Basic with the client id and secret), as
 * its revocation endpoint asks.
 */
public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        EndpointConfig config = EndpointConfig.getInstance();
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", Credentials.basic(config.clientId, config.clientSecret))
                .build());
    }
}
