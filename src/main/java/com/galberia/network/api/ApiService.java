/*
 * Declares the server's mobile endpoints as a Retrofit interface, and the Retrofit instance built
 * by RetrofitFactory turns each method into a Call that runs once it is executed or enqueued.
 * Paths begin with a slash, so Retrofit resolves them from the host of the base URL and drops any
 * path the base URL carries. Request bodies and non-Void responses go through
 * JsonConverterFactory, while Void results use Retrofit's built-in converter and ignore the body.
 * Every path and query string here feeds the digest the interceptor signs.
 */
package com.galberia.network.api;

import com.galberia.api.account.AccountSummary;
import com.galberia.api.account.CheckinWithRedemptions;
import com.galberia.api.account.EventDetails;
import com.galberia.api.account.PresignedUpload;
import com.galberia.auth.LoginResponse;
import com.galberia.api.checkin.Checkin;
import com.galberia.api.message.MessageList;
import com.galberia.redemption.RedemptionRecord;
import com.galberia.store.BusinessConfig;
import com.galberia.store.VersionNotice;
import com.galberia.network.request.checkin.CheckinRequest;
import com.galberia.network.request.feedback.FeedbackRequest;
import com.galberia.network.request.feedback.LoginRequest;
import com.galberia.network.request.offer.OfferReadRequest;
import com.galberia.network.request.readership.ReadershipRequest;
import com.galberia.network.request.redemption.RedemptionRequest;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {


    /*
    Login
     */
    @POST("/api2/mobile/users/login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    /*
    Get App metadata
     */

    @GET("/api2/mobile/meta.json")
    Call<BusinessConfig> getMeta(@Query("client") String client);

    /**
     * The header value is sent exactly as given, so any scheme prefix must already be part of the
     * authorization string.
     */
    @GET("/api2/mobile/messages")
    Call<MessageList> getMessages(@Header("Authorization") String authorization,
                                  @Query("client") String client);

    @DELETE("/api2/mobile/message_readerships/{message_id}")
    Call<Void> deleteMessageReadership(@Header("Authorization") String authorization,
                                  @Path("message_id") long messageId,
                                  @Query("client") String client,
                                  @Query("access_token") String accessToken);

    /**
     * Needs no Authorization header, and all four values go in the query. Any value passed as null
     * is left out of the URL and so out of the signed string.
     */
    @GET("/api2/mobile/version_notes")
    Call<VersionNotice> getVersionNotes(@Query("client") String client,
                                        @Query("version") String version,
                                        @Query("os") String os,
                                        @Query("model") String model);

    /* Get the logged in user's balance
    */

    @GET("/api2/mobile/users/balance")
    Call<AccountSummary> getBalance(@Header("Authorization") String authHeader,
                                    @Query("client") String client);

    /**
     * The response is parsed as a JSON array into an ArrayList of Checkin, and the element type
     * reaches Gson through the generic return type.
     */
    @GET("/api2/mobile/checkins")
    Call<ArrayList<Checkin>> getCheckins(@Header("Authorization") String authHeader,
                                                          @Query("client") String client);

    /**
     * Passing a null transaction id drops that parameter from the query rather than failing on the
     * device.
     */
    @GET("/api2/mobile/checkins/transactions")
    Call<CheckinWithRedemptions> getTransaction(@Header("Authorization") String authHeader,
                                                                        @Query("transaction_id") String transactionId,
                                                                        @Query("client") String client);

    /*
    Update the user
    */

    @PUT("/api2/mobile/users")
    Call<LoginResponse> updateUser(@Header("Authorization") String authHeader,
                                    @Body LoginRequest loginRequest);
    /*
    Create new user
     */
    @POST("/api2/mobile/users")
    Call<LoginResponse> createUser(@Body LoginRequest loginRequest);


    /*
    Submit barcode checkin request
     */

    @POST("/api2/mobile/checkins/barcode")
    Call<Checkin> submitBarcodeCheckin(@Header("Authorization") String authHeader,
                                            @Body CheckinRequest checkinObject);


    /*
    Submit receipt image url as checkin request
     */


    @POST("/api2/mobile/checkins/receipt_image")
    Call<Checkin> submitReceiptImage(@Header("Authorization") String authHeader,
                                          @Body CheckinRequest checkinObject);

    /*

    Create a presigned URL for S3 uploads of the given file name.
     */

    @POST("/api2/mobile/aws_s3_pre_signed_url")
    Call<PresignedUpload> getPresignedUrl(@Header("Authorization") String authHeader,
                                       @Query("client") String client,
                                       @Query("filename") String fileName);


    /*
   Post a readership update for rich notifications.
    */

    @POST("/api2/mobile/message_readerships")
    Call<Void> postMessageReadership(@Header("Authorization") String authHeader,
                                    @Query("client") String client,
                                    @Query("access_token") String accessToken,
                                    @Body ReadershipRequest readershipRequest);


    /*

    Redeem banked currency.

     */

    @POST("/api2/mobile/redemptions/banked_currency")
    Call<RedemptionRecord> submitBankedCurrency(@Header("Authorization") String authHeader,
                                             @Body RedemptionRequest redemptionRequest);


    /**
     * Uses the same RedemptionRequest body as the banked-currency and visit redemptions, and only
     * the path differs. Fields the caller left null are omitted from the JSON.
     */
    @POST("/api2/mobile/redemptions/reward")
    Call<RedemptionRecord> submitRedemptionReward(@Header("Authorization") String authHeader,
                                             @Body RedemptionRequest redemptionRequest);


    /**
     * No query string is added, so only the path and the JSON body feed the signature.
     */
    @PUT("/api2/mobile/offers/mark_read")
    Call<Void> markOffersRead(@Header("Authorization") String authHeader,
                              @Body OfferReadRequest offerRequest);

    /*

    Get secure tokens for ordering.
     */

    @GET("/api2/mobile/secure_tokens/ordering")
    Call<HashMap<String, String>> getOrderingTokens(@Header("Authorization") String authHeader,
                                                    @Query("client") String client);

    /*
    Redeem visits.
    */

    @POST("/api2/mobile/redemptions/visits")
    Call<RedemptionRecord> submitRedemptionVisit(@Header("Authorization") String authHeader,
                                      @Body RedemptionRequest redemptionRequest);

    /*

    Send feedback
     */

    @POST("/api2/mobile/feedbacks")
    Call<HashMap<String, Long>> submitFeedback(@Header("Authorization") String authHeader,
                                                     @Body FeedbackRequest feedbackRequest);


    /*
    Log out the user
     */

    @DELETE("/api2/mobile/users/logout")
    Call<Void> logout(@Header("Authorization") String authHeader,
                            @Query("client") String client,
                            @Query("access_token") String accessToken);

    /**
     * Like getCheckins, this needs a JSON array at the top level, and an object there makes the
     * Gson adapter throw while the response is parsed.
     */
    @GET("/api2/mobile/users/account_history")
    Call<ArrayList<EventDetails>> getAccountHistory(@Header("Authorization") String authHeader,
                                                     @Query("client") String client);


    /*
    For when a user requests a password reset.
     */

    @POST("/api2/mobile/users/forgot_password")
    Call<Void> forgotPassword(@Body LoginRequest loginRequest);

    /*
    Connect an existing user account with Facebook.
     */

    @POST("/api2/mobile/users/connect_with_facebook")
    Call<LoginResponse> connectWithFacebook(@Body LoginRequest loginRequest);
}
