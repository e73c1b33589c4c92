/*
 * Declares the remote HTTP API as a Retrofit 1 interface, where each method maps to one endpoint.
 * No method takes a callback, so each call runs synchronously and returns the decoded body or
 * throws on failure. Bodies are converted by whatever converter the RestAdapter that builds the
 * proxy supplies. Most calls carry the session in an accessToken query parameter. The token and
 * verification-finalize calls instead take an Authorization header built by the caller. Methods
 * returning Response hand back the raw HTTP response with its body unparsed.
 */
package com.telvelix.acl;

import com.telvelix.acl.model.AccountDeviceActivationResponse;
import com.telvelix.acl.model.AccountDeviceActivationStatusResponse;
import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.model.BasicAccountInfo;
import com.telvelix.acl.model.BundlePlanInfo;
import com.telvelix.acl.model.Contacts;
import com.telvelix.acl.model.Country;
import com.telvelix.acl.model.EmailVerificationResponse;
import com.telvelix.acl.model.Entitlement;
import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.IncomingCallPrefResponse;
import com.telvelix.acl.model.LandingPage;
import com.telvelix.acl.model.ListCallsResponse;
import com.telvelix.acl.model.ListSmsResponse;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.model.OAuthTokenWithPhoneNumber;
import com.telvelix.acl.model.Phone;
import com.telvelix.acl.model.PhoneIdentification;
import com.telvelix.acl.model.PhoneRadioType;
import com.telvelix.acl.model.PhoneSimIdentification;
import com.telvelix.acl.model.PlainJsonStatus;
import com.telvelix.acl.model.Plan;
import com.telvelix.acl.model.PlayStoreVersion;
import com.telvelix.acl.model.Product;
import com.telvelix.acl.model.PromoOffer;
import com.telvelix.acl.model.PromoOfferItems;
import com.telvelix.acl.model.Purchase;
import com.telvelix.acl.model.PushDeviceType;
import com.telvelix.acl.model.SendSmsResponse;
import com.telvelix.acl.model.ServiceOrderStatus;
import com.telvelix.acl.model.SipConfig;
import com.telvelix.acl.model.SwitchBundleResponse;
import com.telvelix.acl.model.User;
import com.telvelix.acl.model.UserIdentityConfirmationResponse;
import com.telvelix.acl.model.UserIdentityResponse;
import com.telvelix.acl.model.VmListResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

public interface TelveLix {

    /**
     * Three methods share this endpoint and differ only in their form fields; grant_type tells the
     * server which kind of grant the fields represent.
     */
    @FormUrlEncoded
    @POST("/auth/token")
    OAuthToken authWithUsernameAndPassword(@Header("Authorization") String basicAuth,
                                                                @Field("username") String email,
                                                                @Field("password") String password,
                                                                @Field("grant_type") GrantType grant);

    /**
     * Identifies the device by two IDs, two SIM serials and its radio type, with enum fields sent
     * in their string form.
     */
    @FormUrlEncoded
    @POST("/auth/token")
    OAuthToken authWithDeviceId(@Header("Authorization") String basicAuth,
                                                                @Field("device_id") String deviceId,
                                                                @Field("device_id2") String deviceId2,
                                                                @Field("deviceSid") String deviceSid,
                                                                @Field("deviceSid2") String deviceSid2,
                                                                @Field("radioType") PhoneRadioType radioType,
                                                                @Field("grant_type") GrantType grant);

    /**
     * Exchanges a refresh token for a new OAuthToken without resending user credentials.
     */
    @FormUrlEncoded
    @POST("/auth/token")
    OAuthToken authWithRefreshToken(@Header("Authorization") String basicAuth,
                                                                @Field("refresh_token") String refreshToken,
                                                                @Field("grant_type") GrantType grant);

    /**
     * No token is sent, and the raw response leaves the caller to judge success from its status.
     */
    @FormUrlEncoded
    @POST("/user/password/reset")
    Response resetPassword(@Field("email") String email);

    @SuppressWarnings("UnusedDeclaration")
    @GET("/user/info")
    User getUserInfo(@Query("accessToken") String accessToken);

    /**
     * Both date bounds are Long values, and each boolean filter becomes a literal true or false
     * query value.
     */
    @GET("/phone/calls")
    ListCallsResponse listCalls(
            @Query("accessToken") String accessToken,
            @Query("startDate") Long startDate,
            @Query("endDate") Long endDate,
            @Query("includeOutgoing") boolean includeOutgoing,
            @Query("includeIncoming") boolean includeIncoming,
            @Query("includeDeleted") boolean includeDeleted,
            @Query("includeRead") boolean includeRead
    );

    /**
     * Unlike listCalls, this method has no includeIncoming filter.
     */
    @GET("/phone/listsms")
    ListSmsResponse listSms(
            @Query("accessToken") String accessToken,
            @Query("startDate") Long startDate,
            @Query("endDate") Long endDate,
            @Query("includeOutgoing") boolean includeOutgoing,
            @Query("includeDeleted") boolean includeDeleted,
            @Query("includeRead") boolean includeRead
    );

    /**
     * The single string fills the callIds query key, which undeleteCall and markCallAsRead share;
     * how several IDs are joined in it is up to the caller.
     */
    @DELETE("/phone/call")
    Response deleteCall(
            @Query("accessToken") String accessToken,
            @Query("callIds") String callId
    );

    @PUT("/phone/call/undelete")
    Response undeleteCall(
            @Query("accessToken") String accessToken,
            @Query("callIds") String callIds
    );

    /**
     * The read flag is sent either way, so one endpoint both marks and unmarks calls.
     */
    @PUT("/phone/call/read")
    Response markCallAsRead(
            @Query("accessToken") String accessToken,
            @Query("callIds") String callIds,
            @Query("read") boolean read
    );

    /**
     * The SMS operations mirror the call operations, keyed by messageIds instead of callIds.
     */
    @DELETE("/phone/sms")
    Response deleteSms(
            @Query("accessToken") String accessToken,
            @Query("messageIds") String smsId
    );

    @PUT("/phone/sms/undelete")
    Response undeleteSms(
            @Query("accessToken") String accessToken,
            @Query("messageIds") String smsId
    );

    @PUT("/phone/sms/read")
    Response markSmsAsRead(
            @Query("accessToken") String accessToken,
            @Query("messageIds") String messageIds,
            @Query("read") boolean read
    );

    /**
     * Device configuration is looked up by device ID, SIM serial and radio type, all as query
     * values.
     */
    @GET("/phone/device/config")
    SipConfig sipConfig(@Query("accessToken") String accessToken,
                        @Query("deviceId") String deviceId,
                        @Query("deviceSid") String deviceSid,
                        @Query("radioType") PhoneRadioType radioType);

    @GET("/phone/account/info")
    AccountInfo getPhoneAccountInfo(@Query("accessToken") String accessToken);

    /**
     * Both path values are placed into the URL; for example, group "a" with 3 requests
     * /phone/offer/a/3 plus the token query.
     */
    @GET("/phone/offer/{group}/{numberOfOffers}")
    PromoOfferItems getPromoOfferItemsForGroup(@Query("accessToken") String accessToken,
                                          @Path(value = "group") String group,
                                          @Path(value = "numberOfOffers") int numberOfOffers);

    @GET("/phone/offer/default")
    PromoOffer getPromoOfferDefault(@Query("accessToken") String accessToken);

    /**
     * No accessToken is sent with this request.
     */
    @GET("/phone/offerLandingPage")
    LandingPage getLandingPage();

    @GET("/phone/plan/initialize-ott")
    Product initializeOttPlan(@Query("accessToken") String accessToken);

    /**
     * numToFetch goes in the path and area_code in the query; for example, 5 and "212" give
     * /phone/getnumbers/5 with accessToken and area_code=212 as query values.
     */
    @GET("/phone/getnumbers/{numToFetch}")
    List<String> getPhoneNumbers(@Query("accessToken") String accessToken,
                                 @Path(value = "numToFetch") Integer numToFetch,
                                 @Query("area_code") String areaCode);

    /**
     * Only the area code is sent here, while orderPhoneNumber names the exact number in the path.
     */
    @GET("/phone/ordernumber")
    Phone orderNumber(@Query("accessToken") String accessToken,
                      @Query("area_code") String areaCode);

    @PUT("/phone/ordernumber/{phoneNumber}")
    Phone orderPhoneNumber(@Query("accessToken") String accessToken,
                           @Path(value = "phoneNumber") String phoneNumber);

    //OTT
    @FormUrlEncoded
    @POST("/phone/account")
    OAuthTokenWithPhoneNumber createOttAccount(@Header("Authorization") String basicAuth,
                                                                       @Field("first_name")String firstName,
                                                                       @Field("last_name") String lastName,
                                                                       @Field("email") String email,
                                                                       @Field("password") String password,
                                                                       @Field("device_serial") String deviceSerial,
                                                                       @Field("country_code") String countryCode);

    /**
     * All values, including the push token, travel in the query string of a GET.
     */
    @GET("/phone/push/register/token")
    Response registerPushToken(@Query("accessToken") String accessToken,
                               @Query("pushToken") String token,
                               @Query("deviceId") String deviceId,
                               @Query("deviceSid") String deviceSid,
                               @Query("deviceType") PushDeviceType deviceType,
                               @Query("radioType") PhoneRadioType radioType);

    /**
     * Recipients and text are plain-text parts, and media_file carries raw bytes with its own MIME
     * type, while the token stays in the query.
     */
    @Multipart
    @POST("/phone/sendsms")
    SendSmsResponse sendSms(@Query("accessToken") String accessToken,
                            @Part("to_numbers") TypedString toNumbers,
                            @Part("message_body") TypedString messageBody,
                            @Part("media_file") TypedInput media_file);

    /**
     * Uses the same endpoint as identifySim but sends only the first SIM serial.
     */
    @GET("/phone/sim/identification")
    PhoneSimIdentification identifySimSingle(@Query("iccid1") String iccid1);

    @GET("/phone/balance")
    List<Plan> balance(@Query("accessToken") String accessToken);

    /**
     * The from, to and time values go as query values, and the body is left unparsed.
     */
    @GET("/phone/dataCallCredit")
    Response dataCallCredit(@Query("accessToken") String accessToken,
                            @Query("from") String from,
                            @Query("to") String to,
                            @Query("time") Long callTimeInSeconds);

    /**
     * Neither a token nor an Authorization header is sent; all details, including the password, go
     * as form fields.
     */
    @FormUrlEncoded
    @POST("/phone/email/verify/initialize")
    Response emailVerifyInitialize(@Field("firstName") String firstName,
                                  @Field("lastName") String lastName,
                                  @Field("email") String email,
                                  @Field("password") String password,
                                  @Field("deviceSerial") String deviceSerial,
                                  @Field("custom") String custom);

    /**
     * The email address is the only key, sent as a query value.
     */
    @GET("/phone/email/verify/status")
    EmailVerificationResponse emailVerifyStatus(@Query("email")String email);

    @GET("/phone/email/verify/refresh")
    Response emailVerifyRefresh(@Query("email") String email);

    /**
     * Form fields travel in the body, while each map entry becomes one extra query key, so callers
     * can add parameters without changing this signature.
     */
    @FormUrlEncoded
    @POST("/phone/email/verify/finalize")
    OAuthTokenWithPhoneNumber emailVerifyFinalize(@Header("Authorization") String authorization,
                                                  @Field("email") String email,
                                                  @Field("password") String password,
                                                  @Field("deviceSerial") String deviceSerial,
                                                  @Field("verificationCode") String activationCode,
                                                  @Field("custom") String custom,
                                                  @QueryMap Map<String, String> queryParams);

    /**
     * The text fields and the two files are sent as separate multipart parts, with the token kept
     * in the query.
     */
    @Multipart
    @POST("/phone/userIdentity2")
    UserIdentityResponse storeUserIdentity(@Query("accessToken") String accessToken,
                                           @Part("firstName") TypedString firstName,
                                           @Part("lastName") TypedString lastName,
                                           @Part("identityType") TypedString identityType,
                                           @Part("identityNumber") TypedString identityNumber,
                                           @Part("country") TypedString country,
                                           @Part("file1") TypedInput file1,
                                           @Part("file2") TypedInput file2);


    @GET("/phone/userIdentity/confirmation")
    UserIdentityConfirmationResponse getUserIdentityConfirmation(@Query("accessToken") String accessToken);

    /**
     * The device ID is sent under the key device_meid here, while other methods use deviceId.
     */
    @GET("/phone/identification")
    PhoneIdentification identify(@Query("device_meid") String deviceId,
                                 @Query("deviceSid") String deviceSid,
                                 @Query("radioType") PhoneRadioType radioType);

    /**
     * This is the two-SIM form of identifySimSingle.
     */
    @GET("/phone/sim/identification")
    PhoneSimIdentification identifySim(@Query("iccid1") String iccid1,
                                       @Query("iccid2") String iccid2);

    /**
     * Shares its Java name with the token variant below, and Java picks the overload by the first
     * argument's type. The deviceSid arguments fill the iccid keys, and the adapter's converter
     * serializes the map as the body.
     */
    @POST("/phone/report/native")
    Response submitDiagnosticReport(@Query("radioType") PhoneRadioType radioType,
                                    @Query("deviceId") String deviceId,
                                    @Query("iccid1") String deviceSid,
                                    @Query("iccid2") String deviceSid2,
                                    @Body Map<String, String> report);

    /**
     * The usePV flag is sent as a literal true or false query value.
     */
    @PUT("/phone/setincomingcallpref")
    Response setIncomingCallPreference(@Query("accessToken") String accessToken,
                                       @Query("usePV") boolean usePv);

    @GET("/phone/getincomingcallpref")
    IncomingCallPrefResponse getIncomingCallPref(@Query("accessToken") String accessToken);

    @GET("/phone/market")
    PlayStoreVersion getPlayStoreVersion(@Query("accessToken") String accessToken);

    /**
     * These two paths start with /api, unlike most phone endpoints.
     */
    @GET("/api/phone/vm/summary")
    VmListResponse getVoicemailUrls(@Query("accessToken") String accessToken);

    /**
     * The voicemail is identified by its URL, sent as a query value that Retrofit encodes.
     */
    @GET("/api/phone/vm/delete")
    Response deleteVoiceMailByUrl(@Query("accessToken") String accessToken, @Query("url") String voiceMailUrl);

    /**
     * This variant authenticates with the token, and the fields map becomes the request body.
     */
    @POST("/phone/report")
    Response submitDiagnosticReport(@Query("accessToken") String accessToken,
                                    @Body Map<String,String> fields);

    /**
     * The account ID is a query value, and the reply describes the account that is now active.
     */
    @PUT("/auth/account")
    BasicAccountInfo switchAccount(@Query("accessToken") String accessToken,
                                   @Query("accountId") String accountId);

    /**
     * No accessToken is sent with this request.
     */
    @GET("/phone/supportedCountries")
    List<Country> getSupportedCountries();

    /**
     * The Contacts object is sent as the request body.
     */
    @POST("/phone/friends/invites")
    PlainJsonStatus sendViralInvites(@Query("accessToken") String accessToken,
                                     @Body Contacts contacts);

    /**
     * The result is a Set, so entries that are equal under Entitlement's equality collapse into
     * one.
     */
    @GET("/api/entitlements")
    Set<Entitlement> getEntitlements(@Query("accessToken") String accessToken);

    /**
     * The SKU goes in the path, and the status call below takes the same SKU.
     */
    @GET("/service/add/{sku}")
    Purchase addService(@Query("accessToken") String accessToken,
                       @Path("sku") String sku);

    @GET("/service/add/status/{sku}")
    ServiceOrderStatus addServiceStatus(@Query("accessToken") String accessToken,
                                       @Path("sku") String sku);

    /**
     * Uses PUT with the voice plan SKU in the path.
     */
    @PUT("/plan/order/international/{voicePlanSku}")
    Purchase addInternationalPlan(@Query("accessToken") String accessToken,
                                  @Path("voicePlanSku") String voicePlanSku);

    @GET("/api/bundle/plan/current")
    BundlePlanInfo getCurrentBundlePlan(@Query("accessToken") String accessToken);

    @GET("/api/bundle/plan/available")
    List<BundlePlanInfo> getAvailableBundlePlans(@Query("accessToken") String accessToken);

    @PUT("/phone/account/reactivate")
    AccountDeviceActivationResponse reactivateDormantDevice(@Query("accessToken") String accessToken);

    /**
     * The new SKU goes in the path, and the reply describes the switch.
     */
    @POST("/api/bundle/plan/replace/{sku}")
    SwitchBundleResponse replaceBundlePlan(@Query("accessToken") String accessToken, @Path("sku") String sku);

    /**
     * Retrofit 1 turns a path argument into text with toString, so the Date appears in its default
     * text form, not as epoch milliseconds.
     */
    @GET("/phone/account/reactivate/status/{timeCreated}")
    AccountDeviceActivationStatusResponse reactivateDormantDeviceOrderStatus(@Query("accessToken") String accessToken, @Path("timeCreated") Date timeCreated);
}
