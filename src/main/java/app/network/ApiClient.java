/*
 * Builds one Retrofit service for the REST API, parsing JSON with Gson and returning RxJava
 * results. Its OkHttp client adds the stored bearer token to outgoing requests and, on an
 * authentication challenge, tries to refresh the token. The base URL comes from a system property,
 * with a built-in default. Callers get the shared instance through getInstance.
 */
package app.network;

import app.network.auth.AuthHeaderInterceptor;
import app.network.auth.TokenRefreshAuthenticator;

import com.evtanor.stocktaking.data.remote.api.RestApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient sInstance;
    public final RestApi service;

    public ApiClient() {
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(System.getProperty("stocktaking.api.url", "https://api.stocktaking.example/gds/external/api/v1/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor());

        // OkHttp calls the authenticator only when the server answers with an authentication
        // challenge, after the interceptor has already run.
        okBuilder.authenticator(new TokenRefreshAuthenticator());

        retrofitBuilder
                .client(okBuilder.build());

        service = retrofitBuilder.build().create(RestApi.class);
    }

    public static ApiClient getInstance() {
        if (sInstance == null) {
            synchronized (ApiClient.class) {
                if (sInstance == null) {
                    sInstance = new ApiClient();
                }
            }
        }
        return sInstance;
    }
}
