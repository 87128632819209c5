/*
 * Declares the Retrofit HTTP API for the app's access-layer backend. Each abstract method maps to
 * one endpoint, and Retrofit turns its arguments into path segments, query parameters, request
 * headers or a serialized body. Every method returns an RxJava Observable of the parsed envelope,
 * which is BaseResponse for all methods but one, and the request goes out when that Observable is
 * subscribed. Several command endpoints come in pairs: a POST that starts a command, and a GET
 * status endpoint that takes a task id in the platformResponseId header. Many URLs are declared
 * more than once, and those declarations differ only in result type or added headers.
 */
package com.solrarel.network;

import com.solrarel.bean.AuthDataBean;
import com.solrarel.bean.AuthRequest;
import com.solrarel.bean.AuthorizeRecord;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarImgResponse;
import com.solrarel.bean.CarInfoDataEntity;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.ChargeScheduleRequest;
import com.solrarel.bean.ChargeScheduleResponse;
import com.solrarel.bean.CheckExistEntity;
import com.solrarel.bean.DrivingScoreDayResponse;
import com.solrarel.bean.FlowEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.bean.GetOldParamsEntity;
import com.solrarel.bean.HealthDeatilBean;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.LatestOffRoadResponse;
import com.solrarel.bean.MyProductBean;
import com.solrarel.bean.NotifyChannelData;
import com.solrarel.bean.OffRoadDetailBean;
import com.solrarel.bean.OffRoadPage;
import com.solrarel.bean.PageBean;
import com.solrarel.bean.PinGetParamsEntity;
import com.solrarel.bean.PinRequest;
import com.solrarel.bean.ReportListBean;
import com.solrarel.bean.ReportListRequst;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.RvsStateResponse;
import com.solrarel.bean.SubmitVerificationCodeRequest;
import com.solrarel.bean.SubmitVerificationCodeResponse;
import com.solrarel.bean.TripDateSelectionEntity;
import com.solrarel.bean.TripDateSelectionResponse;
import com.solrarel.bean.TripHighScoreResponse;
import com.solrarel.bean.TripSuggestResponse;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.bean.VerificationCodeRequest;
import com.solrarel.bean.VerificationCodeResponse;
import com.solrarel.bean.VerifyEntity;
import com.solrarel.bean.VerifyPinPostEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.home.request.AuthorizeCancelRequest;
import com.solrarel.ui.home.request.AuthorizeRequest;
import com.solrarel.ui.home.request.ChargeRateRequest;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.request.CreateOrderRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.request.EditOffRoadNameRequest;
import com.solrarel.ui.home.request.InvoiceRequest;
import com.solrarel.ui.home.request.PayOrderRequest;
import com.solrarel.ui.home.request.TripDetailRequest;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.home.respone.CollectResponse;
import com.solrarel.ui.home.respone.ControlPollingResponse;
import com.solrarel.ui.home.respone.ControlResponse;
import com.solrarel.ui.home.respone.CreateOrderResponse;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.respone.FlowDetailResponse;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.solrarel.ui.home.respone.InvoiceInfoResponse;
import com.solrarel.ui.home.respone.LatestReportResponse;
import com.solrarel.ui.home.respone.OrderInfoResponse;
import com.solrarel.ui.home.respone.PayOrderResponse;
import com.solrarel.ui.home.respone.ProtocolResponse;
import com.solrarel.ui.home.respone.ReportDetailListResponse;
import com.solrarel.ui.home.respone.ReportScoreResponse;
import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.solrarel.ui.home.respone.SvlPhoneResponse;
import com.solrarel.ui.home.respone.SvlResponse;
import com.solrarel.ui.home.respone.TripDetailResponse;
import com.solrarel.ui.home.respone.TripListResponse;
import com.solrarel.ui.home.respone.VHRStatusResponse;
import com.solrarel.ui.user.response.BindStatusResponse;
import com.solrarel.ui.user.response.CertificationInfoResponse;
import com.solrarel.ui.user.response.MonthlyHealthReportResponse;
import com.solrarel.ui.user.response.MyOrderListResponse;
import com.solrarel.ui.user.response.OwnerCheckResponse;
import com.solrarel.ui.user.response.SubmitCarInfoResponse;
import com.beltatra.entity.BaseEntity;
import com.beltatra.entity.UserPostBean;
import com.beltatra.net.BaseResponse;
import com.beltatra.postentity.EmptyPostEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation as a proxy from these annotations. Most paths start with a
 * slash, so they resolve from the host root of the configured base URL and drop any path that base
 * URL carries.
 */
public interface MainService {

    @POST("/jeep_app_access_layer/v2/account/pin/get_set_params")
    Observable<BaseResponse<PinGetParamsEntity>> getNewChallenge();

    /**
     * Same shape as getNewChallenge. Only the get_params path and the GetOldParamsEntity result
     * type differ.
     */
    @POST("/jeep_app_access_layer/v2/account/pin/get_params")
    Observable<BaseResponse<GetOldParamsEntity>> getOldChallenge();

    /**
     * Sends the static header Add-Cookie: true on every call. A null postEntity makes Retrofit
     * fail the call with IllegalArgumentException instead of sending it, and the error reaches the
     * subscriber through the Observable.
     */
    @Headers("Add-Cookie: true")
    @POST("/jeep_app_access_layer/v2/account/pin/verify")
    Observable<BaseResponse<VerifyEntity>> authenticate(@Body VerifyPinPostEntity postEntity);
    /**
     * Carries two static headers, Add-Cookie and Add-getAway, both set to true, and posts an empty
     * body. resetPinSubmitVerificationCode below carries the same pair.
     */
    @Headers({"Add-Cookie: true", "Add-getAway: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/resend")
    Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode();

    /**
     * Unlike the resend call it sends no static headers. Its only input is the
     * VerificationCodeRequest body, and its result type is the same as
     * resetPinAgainSendVerificationCode's.
     */
    @POST("/jeep_app_access_layer/v2/account/pin/submit_info")
    Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(@Body VerificationCodeRequest request);

    /**
     * Posts an EmptyPostEntity object, not an absent body, so the configured converter serializes
     * that object. The payload is parsed as UserPostBean.
     */
    @Headers("Add-Cookie: true")
    @POST("/jeep_app_access_layer/v2/profile/personal_center/get_personal_info")
    Observable<BaseResponse<UserPostBean>> getUserInfo(@Body EmptyPostEntity entity);

    /**
     * changePin, setPin and resetPin all post a PinRequest with the Add-Cookie header and differ
     * only in path. Each returns BaseResponse<Void>, so success or failure can be read only from
     * the envelope.
     */
    @Headers("Add-Cookie: true")
    @POST("/jeep_app_access_layer/v2/account/pin/edit_pin")
    Observable<BaseResponse<Void>> changePin(@Body PinRequest request);

    @Headers("Add-Cookie: true")
    @POST("/jeep_app_access_layer/v2/account/pin/set_first")
    Observable<BaseResponse<Void>> setPin(@Body PinRequest request);

    @Headers("Add-Cookie: true")
    @POST("/jeep_app_access_layer/v2/account/pin/reset_pin")
    Observable<BaseResponse<Void>> resetPin(@Body PinRequest request);



    /**
     * Empty-bodied POST with no static headers. The answer comes back in CheckExistEntity.
     */
    @POST("/jeep_app_access_layer/v2/account/pin/check_exist")
    Observable<BaseResponse<CheckExistEntity>> checkExist();

    @Headers({"Add-Cookie: true", "Add-getAway: true"})
    @POST("/jeep_app_access_layer/v2/account/pin/submit_code")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(@Body SubmitVerificationCodeRequest request);

    /**
     * Starts a bodiless GET on vf/update. By path it pairs with carPositonUpdatePolling on
     * vf/status, and both parse CarPositionUpdateResponse.
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/update")
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate();

    /**
     * taskId travels as the platformResponseId request header, not as a query parameter. Retrofit
     * leaves out a header whose argument is null, so a null taskId sends the request without that
     * header.
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/status")
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(@Header("platformResponseId") String taskId);

    /**
     * carLocation and getCarLocation are the same GET with the same result type, so the two are
     * interchangeable.
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/location")
    Observable<BaseResponse<CarLocationResponse>> carLocation();

    @GET("/jeep_app_access_layer/v1/tsp/vf/location")
    Observable<BaseResponse<CarLocationResponse>> getCarLocation();

    /**
     * type replaces the {type} placeholder, so controlCar("abc", r) posts to ro/abc. Retrofit
     * URL-encodes the value and rejects null. getRoOperate posts to this same path but parses a
     * RoOperateResponse.
     */
    @POST("/jeep_app_access_layer/v1/tsp/ro/{type}")
    Observable<BaseResponse<ControlResponse>> controlCar(@Path("type") String type, @Body ControlRequest request);

    /**
     * Status query for the ro/{type} commands. getRoState requests the same URL with the same
     * header and only parses into RoStateResponse.
     */
    @GET("/jeep_app_access_layer/v1/tsp/ro/status")
    Observable<BaseResponse<ControlPollingResponse>> controlPolling(@Header("platformResponseId") String taskId);

    @POST("/jeep_app_access_layer/v1/tsp/ro/{type}")
    Observable<BaseResponse<RoOperateResponse>> getRoOperate(@Path("type") String type, @Body ControlRequest request);

    /**
     * Identical to getRoOperate except for the ro2 path segment.
     */
    @POST("/jeep_app_access_layer/v1/tsp/ro2/{type}")
    Observable<BaseResponse<RoOperateResponse>> getRoOperate2(@Path("type") String type, @Body ControlRequest request);

    /**
     * The vin goes in a request header named vin. There is no query string and no body.
     */
    @GET("/jeep_app_access_layer/v1/tsp/rvs/rvs")
    Observable<BaseResponse<RvsStateResponse>> getRvsState(@Header("vin") String vin);

    @GET("/jeep_app_access_layer/v1/tsp/ro/status")
    Observable<BaseResponse<RoStateResponse>> getRoState(@Header("platformResponseId") String taskId);

    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's own path. With
     * a base path of /api/ it becomes /api/jeep_app_access_layer/..., while the slashed paths in
     * this interface ignore /api/.
     */
    @GET("jeep_app_access_layer/v1/tsp/device_shadow/svl/mode")
    Observable<BaseResponse<SvlResponse>> getSvlMode();

    /**
     * vin and uin are headers and the map is the whole JSON body, so the caller decides every body
     * field. Retrofit fails the call if the map is null.
     */
    @POST("/jeep_app_access_layer/v1/tsp/eco/tips/all")
    Observable<BaseResponse<TripSuggestResponse>> getTripAll(@Header("vin") String vin, @Header("uin") String uin,@Body Map<String,Object> map);

    /**
     * Query parameters follow declaration order, type then vin. A null vinCode drops that
     * parameter rather than sending it empty.
     */
    @GET("/jeep_app_access_layer/v1/goods/findGoods")
    Observable<BaseResponse<List<FlowEntity>>> getFlows(@Query("type") String type,@Query("vin") String vinCode);

    /**
     * The goodId argument is sent under the query name goodsId.
     */
    @GET("/jeep_app_access_layer/v1/goods/findGoodsInfo")
    Observable<BaseResponse<FlowDetailResponse>> getFlowDetail(@Query("goodsId") String goodId);

    @POST("/jeep_app_access_layer/v2/order/create")
    Observable<BaseResponse<CreateOrderResponse>> createOrder(@Body CreateOrderRequest createOrderRequest);

    @GET("/jeep_app_access_layer/v1/goods/findMyGoods")
    Observable<BaseResponse<List<MyProductBean>>> getMyProducts(@Query("user") String user);

    @POST("/jeep_app_access_layer/v2/order/pay")
    Observable<BaseResponse<PayOrderResponse>> payOrder(@Body PayOrderRequest request);
    /**
     * The type path segment picks the trip variant. startTime and endTime are boxed, so a null
     * bound is left out of the query. For example, type abc with startTime 5 and endTime null
     * requests trip/abc?startTime=5, still carrying the vin and uin headers.
     */
    @GET("/jeep_app_access_layer/v1/tsp/eco/trip/{type}")
    Observable<BaseResponse<DrivingScoreDayResponse>> getDayDrivingScoreTrip(@Path("type") String type,
                                                                             @Header("vin") String vin, @Header("uin") String uin,
                                                                             @Query("startTime") Long startTime,
                                                                             @Query("endTime") Long endTime
    );
    /**
     * getLastTrip and getReportScoreInfo request the same lastTrip URL with the same two headers.
     * Their parameter order differs, which does not change the request, and they differ only in
     * the parsed type.
     */
    @GET("/jeep_app_access_layer/v1/tsp/eco/trip/lastTrip")
    Observable<BaseResponse<LastTripResponse>> getLastTrip(@Header("vin") String vin, @Header("uin") String uin);
    @GET("/jeep_app_access_layer/v1/tsp/eco/trip/bestScore")
    Observable<BaseResponse<TripHighScoreResponse>> getHighScore(@Header("vin") String vin, @Header("uin") String uin);
    /**
     * The payload is a list. type is a query parameter, and vin and uin are headers.
     */
    @GET("/jeep_app_access_layer/v1/tsp/eco/trip/dateSelection")
    Observable<BaseResponse<List<TripDateSelectionResponse>>> getTripDateSelection(@Header("vin") String vin, @Header("uin") String uin,@Query("type") String type);
    /**
     * Both text_configuration methods send their one argument as contentId, so the version
     * argument here is used as the content id. The two methods are otherwise the same.
     */
    @GET("/jeep_app_access_layer/v1/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getUnicomFlowServiceProtocol(@Query("contentId") String version);
    @GET("/jeep_app_access_layer/v1/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getUnicomFlowPrivacyPolicyProtocol(@Query("contentId") String contentId);
    /**
     * pageNum and pageSize are primitives, so both are always sent. Whether pages count from zero
     * or one is up to the server.
     */
    @GET("/jeep_app_access_layer/v2/my/order")
    Observable<BaseResponse<MyOrderListResponse>> getOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    @GET("/jeep_app_access_layer/v1/invoice/real_name_info")
    Observable<BaseResponse<InvoiceInfoResponse>> getInvoiceInfo(@Query("vin") String vin);

    @GET("/jeep_app_access_layer/v2/order/info")
    Observable<BaseResponse<OrderInfoResponse>> getOrderInfo(@Query("orderNum") String orderId);
    /**
     * Uses HTTP DELETE with the order number in the query. With a raw BaseResponse no payload type
     * is declared, so only the envelope's own fields are usable.
     */
    @DELETE("/jeep_app_access_layer/v2/order/delete")
    Observable<BaseResponse> delOrder(@Query("orderNum") String orderId);
    /**
     * A PUT with only a query parameter, so Retrofit sends an empty body.
     */
    @PUT("/jeep_app_access_layer/v2/order/cancel")
    Observable<BaseResponse> cancelOrder(@Query("parentNum") String parentNum);

    /**
     * Three query parameters, each dropped if null. The outcome comes only from the raw envelope.
     */
    @GET("/jeep_app_access_layer/v2/order/pay_status_ack")
    Observable<BaseResponse> checkPayStatus(@Query("parentNum") String parentNum,@Query("orderNum") String orderNum,@Query("outTradeNum") String outTradeNum);
    /**
     * GET and POST share the order/invoice path. The GET reads invoice data by parentNum, and
     * makeInvoice below posts an InvoiceRequest.
     */
    @GET("/jeep_app_access_layer/v2/order/invoice")
    Observable<BaseResponse<InvoiceInfoResponse>> getCompletedInvoiceInfo(@Query("parentNum") String parentNum);

    @POST("/jeep_app_access_layer/v2/order/invoice")
    Observable<BaseResponse> makeInvoice(@Body InvoiceRequest request);


    /**
     * Reading and writing the drive-alert config share da/config and are told apart only by HTTP
     * method. The matching command/status GET takes platformResponseId like the other status
     * calls.
     */
    @GET("/jeep_app_access_layer/v1/tsp/da/config")
    Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo();

    @POST("/jeep_app_access_layer/v1/tsp/da/config")
    Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(@Body BehaviorSetEntity behaviorSetEntity);

    @GET("/jeep_app_access_layer/v1/tsp/da/command/status")
    Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(@Header("platformResponseId") String taskId);

    /**
     * getCarList2 and getCarList post empty bodies to the same URL. getCarList also sends the int
     * needFlow as a header in its decimal text, so 1 becomes needFlow: 1, and it parses a
     * CarListResponse instead of a CarDetailEntity.
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_all_car_status")
    Observable<BaseResponse<CarDetailEntity>> getCarList2();
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_all_car_status")
    Observable<BaseResponse<CarListResponse>> getCarList(@Header("needFlow") int needFlow);
    @POST("/jeep_app_access_layer/v2/iam_gateway/get_vehicle_model/query_by_din")
    Observable<BaseResponse<CarCapacityResponse>> getCarByDin();
    @GET
    Observable<BaseResponse<CarImgResponse>> getCurCarImg(@Url String url);
    /**
     * getCarDetail and setCurrentCar take the same GetCarDetailPostEntity body type. Only
     * getCarDetail declares a payload type.
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_car_detail")
    Observable<BaseResponse<CarDetailEntity>> getCarDetail(@Body GetCarDetailPostEntity postEntity);
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_authorize/start_authorization")
    Observable<BaseResponse> startAuthorization(@Body AuthorizeRequest request);

    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/set_current_vehicle")
    Observable<BaseResponse> setCurrentCar(@Body GetCarDetailPostEntity postEntity);

    /**
     * getAuthHistory and cancelAuthorize both take an AuthorizeCancelRequest body.
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_authorize/get_authorization_history")
    Observable<BaseResponse<AuthorizeRecord>> getAuthHistory(@Body AuthorizeCancelRequest request);

    /**
     * Returns only the raw envelope, so the check's answer must be read from BaseResponse's own
     * fields.
     */
    @GET("/jeep_app_access_layer/v1/vehicle/k8/phev/check")
    Observable<BaseResponse> curCarIsK8(@Query("vin")String vin);

    @POST("/jeep_app_access_layer/v1/tsp/trip/index/page")
    Observable<BaseResponse<ReportListBean>> getReportPageList(@Body ReportListRequst requst);
    /**
     * getReportDetailListData and getTripList post a free-form map to the same report/page/list
     * URL. They differ only in the parsed type.
     */
    @POST("/jeep_app_access_layer/v1/tsp/trip/report/page/list")
    Observable<BaseResponse<ReportDetailListResponse>> getReportDetailListData(@Body Map<String,Object> map);
    @GET("/jeep_app_access_layer/v1/tsp/trip/report/selected")
    Observable<BaseResponse<List<TripDateSelectionEntity>>> getTripReportSelectedData(@Header("vin") String VIN,@Query("type") String type);

    /**
     * getSubmitCarInfo and getCertificationInfo post the same map shape to get_d2c_submit_carinfo
     * and parse it into different types.
     */
    @POST("/jeep_app_access_layer/v1/iam_gateway/car_management/get_d2c_submit_carinfo")
    Observable<BaseResponse<SubmitCarInfoResponse>> getSubmitCarInfo(@Body Map<String,String> map);
    @POST("/jeep_app_access_layer/v1/tsp/trip/report/setting/info")
    Observable<BaseResponse<ReportSettingResponse>> getReportSettingData(@Body Map<String,Object> map);
    @POST("/jeep_app_access_layer/v1/iam_gateway/car_management/get_d2c_submit_carinfo")
    Observable<BaseResponse<CertificationInfoResponse>> getCertificationInfo(@Body Map<String,String> map);
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/get_bind_step_status")
    Observable<BaseResponse<BindStatusResponse>> getBindStatus(@Body Map<String,String> map);

    @GET("/jeep_app_access_layer/v1/existing_owner/check")
    Observable<BaseResponse<OwnerCheckResponse>> getOwnerCheck(@Query("vin")String vin);

    @GET("/jeep_app_access_layer/v1/tsp/eco/trip/lastTrip")
    Observable<BaseResponse<ReportScoreResponse>> getReportScoreInfo(@Header("uin") String uin,@Header("vin") String vin);
    /**
     * The three schedule endpoints differ only in the phev, phev2 or phev3 path segment and share
     * their request and result types. reservationChargingPHEVJL uses phev2/charge/new_schedule
     * instead.
     */
    @POST("/jeep_app_access_layer/v1/tsp/phev/charge/schedule")
    Observable<BaseResponse<ChargeScheduleResponse>> reservationCharging(@Body ChargeScheduleRequest request);
    @POST("/jeep_app_access_layer/v1/tsp/phev2/charge/schedule")
    Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEV2(@Body ChargeScheduleRequest request);
    @POST("/jeep_app_access_layer/v1/tsp/phev3/charge/schedule")
    Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEV3(@Body ChargeScheduleRequest request);


    /**
     * Immediate charge takes a String-to-String map body. Its three variants, like the schedule
     * calls, differ only in the phev segment.
     */
    @POST("/jeep_app_access_layer/v1/tsp/phev/charge")
    Observable<BaseResponse<RoOperateResponse>> immediateCharge(@Body Map<String,String> map);
    @POST("/jeep_app_access_layer/v1/tsp/phev2/charge")
    Observable<BaseResponse<RoOperateResponse>> immediateChargePHEV2(@Body Map<String,String> map);
    @POST("/jeep_app_access_layer/v1/tsp/phev3/charge")
    Observable<BaseResponse<RoOperateResponse>> immediateChargePHEV3(@Body Map<String,String> map);

    /**
     * Command status lookups mirror the three phev segments of the charge calls. Each takes
     * platformResponseId from the taskId argument.
     */
    @GET("/jeep_app_access_layer/v1/tsp/phev/command/status")
    Observable<BaseResponse<RoStateResponse>> getCommandStatusInfo(@Header("platformResponseId") String taskId);
    @GET("/jeep_app_access_layer/v1/tsp/phev2/command/status")
    Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV2(@Header("platformResponseId") String taskId);
    @GET("/jeep_app_access_layer/v1/tsp/phev3/command/status")
    Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV3(@Header("platformResponseId") String taskId);

    /**
     * Bodiless status GETs, one per phev segment, all parsing into ChargingInfoResponse.
     */
    @GET("/jeep_app_access_layer/v1/tsp/phev/status")
    Observable<BaseResponse<ChargingInfoResponse>> getChargingInfo();

    @GET("/jeep_app_access_layer/v1/tsp/phev2/status")
    Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEV2();

    @GET("/jeep_app_access_layer/v1/tsp/phev3/status")
    Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEV3();


    /**
     * getCollectList and collectList are identical GETs with identical paging parameters.
     */
    @GET("/jeep_app_access_layer/v1/tsp/vf/favorite_address/list")
    Observable<BaseResponse<CollectResponse>> getCollectList(@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    @GET("/jeep_app_access_layer/v1/tsp/vf/favorite_address/list")
    Observable<BaseResponse<CollectResponse>> collectList(@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    /**
     * addCollect posts a CollectRequest, and favoriteAddressCollect below looks an address up by
     * name. Both parse FavoriteAddressResponse.
     */
    @POST("/jeep_app_access_layer/v1/tsp/vf/favorite_address/add")
    Observable<BaseResponse<FavoriteAddressResponse>> addCollect(@Body CollectRequest request);
    @GET("/jeep_app_access_layer/v1/tsp/vf/favorite_address")
    Observable<BaseResponse<FavoriteAddressResponse>> favoriteAddressCollect(@Query("name") String name);

    /**
     * deleteAddressCollect and deleteCollect post the same request to the same URL. The first
     * declares a Void payload and the second a raw envelope.
     */
    @POST("/jeep_app_access_layer/v1/tsp/vf/favorite_address/delete")
    Observable<BaseResponse<Void>> deleteAddressCollect(@Body DeleteCollectRequest request);
    @POST("/jeep_app_access_layer/v1/tsp/vf/favorite_address/delete")
    Observable<BaseResponse> deleteCollect(@Body DeleteCollectRequest request);

    @GET("/jeep_app_access_layer/v1/tsp/vf/commonly_address")
    Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress();

    /**
     * new_status under phev2, using the same result type as getChargingInfoPHEV2.
     */
    @GET("/jeep_app_access_layer/v1/tsp/phev2/new_status")
    Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEVJL();

    /**
     * Posts a ChargeRateRequest to phev2/charge/preference and declares no payload type.
     */
    @POST("/jeep_app_access_layer/v1/tsp/phev2/charge/preference")
    Observable<BaseResponse> setChargeRate(@Body ChargeRateRequest request);
    @POST("/jeep_app_access_layer/v1/tsp/phev2/charge/new_schedule")
    Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEVJL(@Body ChargeScheduleRequest request);
    @GET("/jeep_app_access_layer/v1/vehicle/info")
    Observable<BaseResponse<CarInfoDataEntity>> getCarInfo(@QueryMap Map<String,String> map);
    /**
     * Query parameters follow declaration order: pageSize, pageNum, vin, uin. The payload is a
     * PageBean wrapping a list of OffRoadPage.
     */
    @GET("/jeep_app_access_layer/v1/off-road/trip/list")
    Observable<BaseResponse<PageBean<List<OffRoadPage>>>> getOffRoadList(
            @Query("pageSize") int pageSize,
            @Query("pageNum") int pageNum,
            @Query("vin") String vin,
            @Query("uin") String uin);

    /**
     * uin is a query parameter here, not a header as in the trip calls, and the count comes only
     * from the raw envelope.
     */
    @GET("/jeep_app_access_layer/v1/user/msg/count")
    Observable<BaseResponse> getMsgCount(@Query("uin") String uin);

    /**
     * vin goes in a header, and the list of strings is the entire body.
     */
    @POST("/jeep_app_access_layer/v1/off-road/trip/del")
    Observable<BaseResponse> deleteOffRoad(@Header("vin") String vin,@Body List<String> list);

    @POST("/jeep_app_access_layer/v1/off-road/trip/update/tripName")
    Observable<BaseResponse> editOffRoadName(@Body EditOffRoadNameRequest request);

    /**
     * vin, uin and tripId are all query parameters, each dropped if null.
     */
    @GET("/jeep_app_access_layer/v1/off-road/trip/detail")
    Observable<BaseResponse<OffRoadDetailBean>>  offRoadDetail(@Query("vin") String vin, @Query("uin") String uin, @Query("tripId")String tripId);

    @GET("/jeep_app_access_layer/v1/off-road/trip/latest")
    Observable<BaseResponse<LatestOffRoadResponse>> getLatestOffRoad(@Query("uin") String uin,@Query("vin") String vin);

    /**
     * tripId fills the last path segment and vin is sent as a header. A null tripId fails the
     * call.
     */
    @GET("/jeep_app_access_layer/v1/tsp/trip/report/index/page/summary/{tripId}")
    Observable<BaseResponse<LatestReportResponse>> requestLatestReport(@Header("vin")String vin,
                                                                     @Path("tripId") String tripId);

    @POST("/jeep_app_access_layer/v2/iam_gateway/car_authorize/cancel_authorization")
    Observable<BaseResponse> cancelAuthorize(@Body AuthorizeCancelRequest request);


    /**
     * The only method here whose envelope is BaseEntity rather than BaseResponse, so callers
     * handle a different wrapper type.
     */
    @POST("/jeep_app_access_layer/v2/iam_gateway/car_management/submit_carInfo_new")
    Observable<BaseEntity<AuthDataBean>> submitCarInfo(@Body AuthRequest request);

    /**
     * submitPushChannel and getPushChannel exchange the same NotifyChannelData type, one as the
     * body and the other as the payload.
     */
    @POST("/jeep_app_access_layer/v2/profile/personal_center/submit_push_channel")
    Observable<BaseResponse> submitPushChannel(@Body NotifyChannelData request);

    @POST("/jeep_app_access_layer/v2/profile/personal_center/get_push_channel")
    Observable<BaseResponse<NotifyChannelData>> getPushChannel();

    /**
     * Checks the vin through a query parameter, with the answer in VHRStatusResponse.
     */
    @GET("/jeep_app_access_layer/v1/bss/app_vehicle_white")
    Observable<BaseResponse<VHRStatusResponse>> checkVHRStatus(@Query("vin")String vin);

    /**
     * Both inputs, color and field, are sent as request headers on a bodiless GET.
     */
    @GET("/jeep_app_access_layer/v1/tsp/sqdf/sfs")
    Observable<BaseResponse<HealthDeatilBean>> getVehicleHealthDetail(@Header("color")String color,@Header("field")String field);

    /**
     * Adds a static header named serviceNamme with value VRC. getVehicleCondition and
     * getVehicleHealth request the same URL without it and parse the same type.
     */
    @GET("/jeep_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    @Headers("serviceNamme:VRC")
    Observable<BaseResponse<VehicleConditionResponse>> getHomeVehicleHealth();

    @GET("/jeep_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    Observable<BaseResponse<VehicleConditionResponse>> getVehicleCondition();


    /**
     * The vin is a query parameter here, unlike getVehicleHealthDetail's header inputs.
     */
    @GET("/jeep_app_access_layer/v1/tsp/vhr/month/report/detail")
    Observable<BaseResponse<MonthlyHealthReportResponse>> getMonthlyHealthReport(@Query("vin")String vin);

    /**
     * brand is sent as a request header.
     */
    @GET("/jeep_app_access_layer/v1/tsp/svl/number")
    Observable<BaseResponse<SvlPhoneResponse>> getSvlPhone(@Header("brand")String brand);



    @GET("/jeep_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    Observable<BaseResponse<VehicleConditionResponse>> getVehicleHealth();


    /**
     * din is a header and TripDetailRequest is the body. A null body fails the call.
     */
    @POST("/jeep_app_access_layer/v1/tsp/trip/report/detail/info")
    Observable<BaseResponse<TripDetailResponse>> getTripDetail(@Header("din") String din, @Body TripDetailRequest tripDetailRequest);


    @POST("/jeep_app_access_layer/v1/tsp/trip/report/page/list")
    Observable<BaseResponse<TripListResponse>> getTripList(@Body Map<String, Object> map);

    /**
     * Setting updates take a free-form map body and return only the raw envelope. The all variant
     * posts to report/all/setting.
     */
    @POST("/jeep_app_access_layer/v1/tsp/trip/report/setting")
    Observable<BaseResponse> updateReportSetting(@Body Map<String, Object> map);

    @POST("/jeep_app_access_layer/v1/tsp/trip/report/all/setting")
    Observable<BaseResponse>  updateAllReportSetting(@Body Map<String, Object> map);
}
