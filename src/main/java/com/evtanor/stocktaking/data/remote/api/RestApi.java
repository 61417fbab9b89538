/*
 * Retrofit declares the server's endpoints here: each method maps to one HTTP request, its path
 * filled from the @Path arguments and its query string from the @Query ones. Methods returning a
 * Call send their request once the call is executed or enqueued. The two Observable methods
 * instead return RxJava streams that send the request when subscribed. Batches can be fetched
 * either way. Parts are read per batch, written back with PUT and re-read one line at a time, and
 * a part's pre-picks or batch are looked up by its prefix and number.
 */
package com.evtanor.stocktaking.data.remote.api;

import com.evtanor.stocktaking.data.model.Batch;
import com.evtanor.stocktaking.data.model.Branch;
import com.evtanor.stocktaking.data.model.Parameter;
import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.PartMidaLia;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The stock-taking REST server. Every resource lies under the dealer, given by country code and
 * dealer number, and most under one of its branches.
 */
public interface RestApi {

    /**
     * Only branches are listed without a branch number; every other endpoint also takes one.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches")
    Call<List<Branch>> getBranchesFromServer(@Path("countryCode") String countryCode,
                                             @Path("dealerId") String dealerId);

    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/batches")
    Call<List<Batch>> getBatchesFromServer(@Path("countryCode") String countryCode,
                                           @Path("dealerId") String dealerId,
                                           @Path("branchNo") int branchNo);

    /**
     * Same endpoint as getBatchesFromServer, returned as an Observable for callers that compose
     * streams.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/batches")
    Observable<List<Batch>> getBatchesFromServerObservable(@Path("countryCode") String countryCode,
                                                           @Path("dealerId") String dealerId,
                                                           @Path("branchNo") int branchNo);

    /**
     * The client argument becomes a query parameter; Retrofit leaves it out of the URL when it is
     * null.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/parameters")
    Observable<Parameter> getParameters(@Path("countryCode") String countryCode,
                                        @Path("dealerId") String dealerId,
                                        @Path("branchNo") int branchNo,
                                        @Query("client") String client);

    /**
     * status is sent as a query parameter; a null status leaves it out of the URL.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/batches/{batchNo}/parts")
    Call<List<Part>> getPartsFromServer(@Path("countryCode") String countryCode,
                                        @Path("dealerId") String dealerId,
                                        @Path("branchNo") int branchNo,
                                        @Path("batchNo") String batchNo,
                                        @Query("status") String status);

    @PUT("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/batches/{batchNo}/parts")
    Call<Part> updatePart(@Body Part part,
                          @Path("dealerId") String dealerId,
                          @Path("countryCode") String countryCode,
                          @Path("branchNo") int branchNo,
                          @Path("batchNo") String batchNo);

    /**
     * lineNo selects a single part line within the batch, so one part can be re-read without
     * reloading the whole list.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/batches/{batchNo}/parts/{lineNo}")
    Call<Part> refreshPart(@Path("countryCode") String countryCode,
                           @Path("dealerId") String dealerId,
                           @Path("branchNo") int branchNo,
                           @Path("batchNo") String batchNo,
                           @Path("lineNo") int lineNo);

    /**
     * Prefix and number go in the query string, where Retrofit URL-encodes them; a null value is
     * left out.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/prepicks")
    Call<List<PartMidaLia>> getPartPrePicksFromServer(@Path("countryCode") String countryCode,
                                                      @Path("dealerId") String dealerId,
                                                      @Path("branchNo") int branchNo,
                                                      @Query("partPrefix") String partPrefix,
                                                      @Query("partNo") String partNo);

    /**
     * The path ends in the singular batch: it returns the one batch that holds the given part.
     */
    @GET("countries/{countryCode}/dealers/{dealerId}/branches/{branchNo}/batch")
    Call<Batch> getBatchForPartFromServer(@Path("countryCode") String countryCode,
                                          @Path("dealerId") String dealerId,
                                          @Path("branchNo") int branchNo,
                                          @Query("partPrefix") String partPrefix,
                                          @Query("partNo") String partNo);
}
