/*
 * Retrofit interface for one form-encoded POST that sends a client id and a refresh token to a
 * caller-supplied URL and returns the body as a String.
 */
package com.evtanor.stocktaking.data.managers.security.auth;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TokenRevocationApi {

    @FormUrlEncoded
    @POST
    Call<String> revokeRefreshToken(
        @Url String url,
        @Field("client_id") String clientId,
        @Field("token") String refreshToken
    );
}
