/*
 * Routes MainService requests through a Retrofit-generated proxy: each override forwards its
 * arguments to getService() and returns the resulting Observable unchanged. The class keeps no
 * state of its own apart from the lazily created shared instance and the retrofit object inherited
 * from Zygote. Because of that, nothing here enforces an order of calls. Multi-step exchanges,
 * such as sending a command and then querying its state, or fetching a challenge before submitting
 * a PIN, are sequenced by callers. getCurCarImg is the one method that alters an argument, and no
 * method here subscribes, retries or chooses a thread.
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
import com.beltatra.net.Zygote;
import com.beltatra.postentity.EmptyPostEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Implements MainService purely by delegation, so callers may hold either the interface or this
 * class. The public constructor also allows extra instances with other base URLs, separate from
 * the shared one.
 */
public class MainCall extends Zygote implements MainService {

    /**
     * Package-private rather than private, so code in com.solrarel.network can read or replace the
     * shared instance directly.
     */
    static MainCall mainCall;

    /**
     * The base URL is read from ApiConst only when the instance is first built. If
     * ApiConst.getBaseUrl() later returns something else, the cached instance keeps the old URL
     * unless the field is reset.
     */
    public static MainCall getInstance() {
        if (mainCall == null) {
            // The lock covers only the assignment, and the null test is made before the lock is
            // taken.
            synchronized (MainCall.class) {
                mainCall = new MainCall(ApiConst.getBaseUrl());
            }
        }
        return mainCall;
    }

    /**
     * Hands the base URL to Zygote. Every request made through this object is then resolved by the
     * inherited retrofit field.
     */
    public MainCall(String baseurl) {
        super(baseurl);
    }

    /**
     * Calls retrofit.create on every invocation, so each delegated request builds a fresh proxy
     * instead of reusing one. If the inherited retrofit field is null, this throws a
     * NullPointerException before any request is formed.
     */
    protected MainService getService() {
        return retrofit.create(MainService.class);
    }

    @Override
    public Observable<BaseResponse<UserPostBean>> getUserInfo(EmptyPostEntity entityPost) {
        // The EmptyPostEntity is forwarded as given; nothing is filled in here.
        return getService().getUserInfo(entityPost);
    }

    @Override
    public Observable<BaseResponse> getMsgCount(final String type) {
        // The raw BaseResponse type declares no payload type, so callers receive untyped data and
        // must cast any payload themselves.
        return getService().getMsgCount(type);
    }

    @Override
    public Observable<BaseResponse<CarListResponse>> getCarList(final int activeStatus) {

        // The int activeStatus is passed straight through, with no range check on its value.
        return getService().getCarList(activeStatus);
    }

    @Override
    public Observable<BaseResponse<CarImgResponse>> getCurCarImg(String vin) {
        // Builds the argument by plain string concatenation. For a prefix P and a vin "ABC", the
        // service receives P + "ABC". No separator is inserted, so the prefix must already end
        // with whatever the endpoint expects. A null vin is appended as the text "null".
        return getService().getCurCarImg(GetHostUtils.getCurCarImgUrl() + vin);
    }

    @Override
    public Observable<BaseResponse<ControlResponse>> controlCar(String url, ControlRequest requst) {
        // The url is supplied by the caller and forwarded unchanged, so the same method can
        // address different control endpoints that share ControlRequest and ControlResponse.
        return getService().controlCar(url, requst);
    }

    @Override
    public Observable<BaseResponse<ControlPollingResponse>> controlPolling(String event_id) {
        // Takes only an event id string. Each poll is a separate call, and this class keeps no
        // timer or loop, so repeating it is up to the caller.
        return getService().controlPolling(event_id);
    }

    @Override
    public Observable<BaseResponse<FavoriteAddressResponse>> favoriteAddressCollect(String vin) {
        return getService().favoriteAddressCollect(vin);
    }

    @Override
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate() {
        // Takes no arguments. The vehicle must come from the request context set up outside this
        // method, not from a parameter.
        return getService().carPositonUpdate();
    }

    @Override
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String event_id) {
        // Same response type as carPositonUpdate, queried by event id. Callers can therefore
        // handle both replies with one parser.
        return getService().carPositonUpdatePolling(event_id);
    }

    @Override
    public Observable<BaseResponse<CarLocationResponse>> carLocation() {
        // carLocation and getCarLocation (below) map to separate service methods but declare the
        // same CarLocationResponse type.
        return getService().carLocation();
    }

    @Override
    public Observable<BaseResponse<Void>> deleteAddressCollect(DeleteCollectRequest dcr) {
        // Declared with BaseResponse<Void>, whereas deleteCollect further down returns a raw
        // BaseResponse, even though both take a DeleteCollectRequest.
        return getService().deleteAddressCollect(dcr);
    }

    @Override
    public Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress() {
        return getService().commonlyAddress();
    }

    @Override
    public Observable<BaseResponse<FavoriteAddressResponse>> addCollect(CollectRequest collect) {
        return getService().addCollect(collect);
    }

    @Override
    public Observable<BaseResponse<CollectResponse>> collectList(int pageNum, int pageSize) {
        // collectList and getCollectList accept the same paging pair and declare the same
        // CollectResponse, but they call distinct service methods.
        return getService().collectList(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<VehicleConditionResponse>> getHomeVehicleHealth() {
        // getHomeVehicleHealth, getVehicleHealth and getVehicleCondition all declare
        // VehicleConditionResponse. Code that consumes one can parse the others, although the
        // endpoints are distinct.
        return getService().getHomeVehicleHealth();
    }

    @Override
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleHealth() {
        return getService().getVehicleHealth();
    }

    @Override
    public Observable<BaseResponse<HealthDeatilBean>> getVehicleHealthDetail(String vin, String systemCode) {
        // Both identifiers are forwarded as strings, so the system code is not validated here.
        return getService().getVehicleHealthDetail(vin, systemCode);
    }

    @Override
    public Observable<BaseResponse<LatestOffRoadResponse>> getLatestOffRoad(String vin,String lang) {
        // The lang value is passed through as received, without defaulting or normalisation.
        return getService().getLatestOffRoad(vin, lang);
    }

    @Override
    public Observable<BaseResponse<List<FlowEntity>>> getFlows(String vin, String status) {
        // The status filter is a free-form string. A null or empty value reaches the service
        // unchanged.
        return getService().getFlows(vin, status);
    }

    @Override
    public Observable<BaseResponse<List<MyProductBean>>> getMyProducts(String vin) {
        return getService().getMyProducts(vin);
    }

    @Override
    public Observable<BaseResponse> editOffRoadName(EditOffRoadNameRequest eorn) {
        return getService().editOffRoadName(eorn);
    }

    @Override
    public Observable<BaseResponse<FlowDetailResponse>> getFlowDetail(String id) {
        // Looks up one flow entry by its id string, in contrast to getFlows, which lists entries
        // by vin and status.
        return getService().getFlowDetail(id);
    }

    @Override
    public Observable<BaseResponse<ProtocolResponse>> getUnicomFlowServiceProtocol(String vin) {
        // The service protocol and privacy-policy protocol lookups share ProtocolResponse and
        // differ only in the service method invoked.
        return getService().getUnicomFlowServiceProtocol(vin);
    }

    @Override
    public Observable<BaseResponse<ProtocolResponse>> getUnicomFlowPrivacyPolicyProtocol(String vin) {
        return getService().getUnicomFlowPrivacyPolicyProtocol(vin);
    }

    @Override
    public Observable<BaseResponse<OrderInfoResponse>> getOrderInfo(String vin) {
        return getService().getOrderInfo(vin);
    }

    @Override
    public Observable<BaseResponse> makeInvoice(InvoiceRequest invoice) {
        // Returns a raw BaseResponse, so any payload the server sends back is untyped for callers.
        return getService().makeInvoice(invoice);
    }

    @Override
    public Observable<BaseResponse<InvoiceInfoResponse>> getInvoiceInfo(String orderId) {
        // getInvoiceInfo is keyed by order id, while getCompletedInvoiceInfo is keyed by vin. Both
        // return InvoiceInfoResponse.
        return getService().getInvoiceInfo(orderId);
    }

    @Override
    public Observable<BaseResponse<InvoiceInfoResponse>> getCompletedInvoiceInfo(String vin) {
        return getService().getCompletedInvoiceInfo(vin);
    }

    @Override
    public Observable<BaseResponse<PayOrderResponse>> payOrder(PayOrderRequest payOrder) {
        // payOrder and createOrder are independent calls here. Any id linking a created order to
        // its payment has to be carried by the caller inside PayOrderRequest.
        return getService().payOrder(payOrder);
    }

    @Override
    public Observable<BaseResponse<CreateOrderResponse>> createOrder(CreateOrderRequest createOrder) {
        return getService().createOrder(createOrder);
    }

    @Override
    public Observable<BaseResponse> checkPayStatus(String vin, String ui, String os) {
        // All three strings are forwarded positionally. Swapping ui and os at a call site would
        // compile but send the wrong values.
        return getService().checkPayStatus(vin, ui, os);
    }

    @Override
    public Observable<BaseResponse<MyOrderListResponse>> getOrderList(int pageNum, int pageSize) {
        // Paging values pass through unchecked; zero or negative page numbers are sent as given.
        return getService().getOrderList(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse> cancelOrder(String orderId) {
        // cancelOrder and delOrder both take just an order id and return a raw BaseResponse. Only
        // the service method chosen distinguishes them.
        return getService().cancelOrder(orderId);
    }

    @Override
    public Observable<BaseResponse> delOrder(String orderId) {
        return getService().delOrder(orderId);
    }

    /**
     * 获取越野栏目数据
     *
     * @param pageNum
     * @param pageSize
     * @param vin
     * @param userId
     * @return
     */
    @Override
    public Observable<BaseResponse<PageBean<List<OffRoadPage>>>> getOffRoadList(int pageNum, int pageSize, String vin, String userId) {
        // Paging values are not bounds-checked, and the result is wrapped in PageBean around the
        // list of OffRoadPage items.
        return getService().getOffRoadList(pageNum,pageSize,vin,userId);
    }

    @Override
    public Observable<BaseResponse> deleteOffRoad(String vin, List<String> ids) {
        // All ids go in a single request together with the vin. An empty list is still forwarded.
        return getService().deleteOffRoad(vin,ids);
    }

    /**
     * 获取越野模块的数据详情
     * @param vin
     * @param userId
     * @param id
     * @return
     */
    @Override
    public Observable<BaseResponse<OffRoadDetailBean>> offRoadDetail(String vin, String userId, String id) {
        // Requires the vin, user id and record id together; any of them may be null, since none is
        // checked here.
        return getService().offRoadDetail(vin, userId, id);
    }

    @Override
    public Observable<BaseResponse<CarDetailEntity>> getCarDetail(GetCarDetailPostEntity entityPost) {
        // getCarDetail and setCurrentCar share GetCarDetailPostEntity, so an entity built to fetch
        // details can be reused to select the same car.
        return getService().getCarDetail(entityPost);
    }

    @Override
    public Observable<BaseResponse> setCurrentCar(GetCarDetailPostEntity entityPost) {
        return getService().setCurrentCar(entityPost);
    }

    @Override
    public Observable<BaseResponse<CarLocationResponse>> getCarLocation() {
        return getService().getCarLocation();
    }

    @Override
    public Observable<BaseResponse<CheckExistEntity>> checkExist() {
        return getService().checkExist();
    }

    @Override
    public Observable<BaseResponse<CarDetailEntity>> getCarList2() {
        // Unlike getCarList, this variant takes no status and declares CarDetailEntity rather than
        // CarListResponse.
        return getService().getCarList2();
    }

    @Override
    public Observable<BaseResponse<CarInfoDataEntity>> getCarInfo(Map<String, String> params) {
        // The map is handed over as is, so its keys and values must already match what the service
        // expects.
        return getService().getCarInfo(params);
    }

    @Override
    public Observable<BaseResponse> curCarIsK8(String vinCode) {
        // The vin code is forwarded unchanged, and the reply is a raw BaseResponse.
        return getService().curCarIsK8(vinCode);
    }

    @Override
    public Observable<BaseResponse<CarCapacityResponse>> getCarByDin() {
        return getService().getCarByDin();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfo() {
        // The four charging-info getters share ChargingInfoResponse and take no arguments. The
        // caller picks the variant by calling the matching method.
        return getService().getChargingInfo();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEV2() {
        return getService().getChargingInfoPHEV2();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEV3() {
        return getService().getChargingInfoPHEV3();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEVJL() {
        return getService().getChargingInfoPHEVJL();
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> immediateCharge(Map<String, String> params) {
        // The immediate-charge variants return RoOperateResponse, while the getCommandStatusInfo
        // variants accept a command id and return RoStateResponse.
        return getService().immediateCharge(params);
    }

    @Override
    public Observable<BaseResponse<SubmitCarInfoResponse>> getSubmitCarInfo(Map<String, String> params) {
        return getService().getSubmitCarInfo(params);
    }

    @Override
    public Observable<BaseResponse<OwnerCheckResponse>> getOwnerCheck(String vin) {
        return getService().getOwnerCheck(vin);
    }

    @Override
    public Observable<BaseResponse<BindStatusResponse>> getBindStatus(Map<String, String> params) {
        return getService().getBindStatus(params);
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> immediateChargePHEV2(Map<String, String> params) {
        return getService().immediateChargePHEV2(params);
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> immediateChargePHEV3(Map<String, String> params) {
        return getService().immediateChargePHEV3(params);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getCommandStatusInfo(String commandId) {
        // Each command-status variant only reads state for the id given. It does not repeat
        // itself, so polling means calling it again.
        return getService().getCommandStatusInfo(commandId);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV2(String commandId) {
        return getService().getCommandStatusInfoPHEV2(commandId);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV3(String commandId) {
        return getService().getCommandStatusInfoPHEV3(commandId);
    }

    @Override
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleCondition() {
        return getService().getVehicleCondition();
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> getRoOperate(String getRoOperatePath, ControlRequest getRoOperateBean) {
        // Takes a caller-built path plus the same ControlRequest type used by controlCar, but
        // replies with RoOperateResponse instead of ControlResponse.
        return getService().getRoOperate(getRoOperatePath, getRoOperateBean);
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> getRoOperate2(String getRoOperate2Path, ControlRequest getRoOperate2Bean) {
        return getService().getRoOperate2(getRoOperate2Path, getRoOperate2Bean);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getRoState(String getRoOperate2Path) {
        // The single string argument is forwarded unchanged, so it must already be the full state
        // path the service expects.
        return getService().getRoState(getRoOperate2Path);
    }

    @Override
    public Observable<BaseResponse<RvsStateResponse>> getRvsState(String getRvsStatePath) {
        // Mirrors getRoState with its own path argument and RvsStateResponse.
        return getService().getRvsState(getRvsStatePath);
    }

    @Override
    public Observable<BaseResponse> startAuthorization(AuthorizeRequest startAuthorization) {
        // startAuthorization and cancelAuthorize both return a raw BaseResponse, so success
        // details are untyped.
        return getService().startAuthorization(startAuthorization);
    }

    @Override
    public Observable<BaseResponse> cancelAuthorize(AuthorizeCancelRequest cancelAuthorize) {
        return getService().cancelAuthorize(cancelAuthorize);
    }

    @Override
    public Observable<BaseResponse<AuthorizeRecord>> getAuthHistory(AuthorizeCancelRequest params) {
        // Reuses AuthorizeCancelRequest as the query body for the history lookup.
        return getService().getAuthHistory(params);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationCharging(ChargeScheduleRequest reservation) {
        // The four reservation methods take the same ChargeScheduleRequest and return
        // ChargeScheduleResponse. A request built for one variant can be passed to another
        // unchanged.
        return getService().reservationCharging(reservation);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEV2(ChargeScheduleRequest reservationChargingPHEV2) {
        return getService().reservationChargingPHEV2(reservationChargingPHEV2);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEV3(ChargeScheduleRequest reservationChargingPHEV3) {
        return getService().reservationChargingPHEV3(reservationChargingPHEV3);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEVJL(ChargeScheduleRequest reservationChargingPHEVJL) {
        return getService().reservationChargingPHEVJL(reservationChargingPHEVJL);
    }

    @Override
    public Observable<BaseResponse<CertificationInfoResponse>> getCertificationInfo(Map<String, String> params) {
        return getService().getCertificationInfo(params);
    }

    @Override
    public Observable<BaseResponse<MonthlyHealthReportResponse>> getMonthlyHealthReport(String month) {
        // The month string is forwarded without any format check.
        return getService().getMonthlyHealthReport(month);
    }

    @Override
    public Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo() {
        return getService().getBehaviorInfo();
    }

    @Override
    public Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(BehaviorSetEntity entity) {
        // Setting a behaviour status returns BehaviorSetResultEntity. The outcome is then read
        // separately through getBehaviorStatusResult with a task id string.
        return getService().setBehaviorStatus(entity);
    }

    @Override
    public Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(String taskId) {
        return getService().getBehaviorStatusResult(taskId);
    }

    @Override
    public Observable<BaseResponse<CollectResponse>> getCollectList(int pageNum, int pageSize) {
        return getService().getCollectList(pageNum,pageSize);
    }

    @Override
    public Observable<BaseResponse> deleteCollect(DeleteCollectRequest deleteCollect) {
        return getService().deleteCollect(deleteCollect);
    }

    @Override
    public Observable<BaseResponse<SvlResponse>> getSvlMode() {
        return getService().getSvlMode();
    }

    @Override
    public Observable<BaseResponse<SvlPhoneResponse>> getSvlPhone(String vin) {
        // Takes a vin, whereas getSvlMode takes no arguments.
        return getService().getSvlPhone(vin);
    }

    @Override
    public Observable<BaseResponse<List<TripDateSelectionResponse>>> getTripDateSelection(String vin, String distanceType,String locale) {
        // The three strings are forwarded positionally, with no defaults for a missing locale.
        return getService().getTripDateSelection(vin,distanceType,locale);
    }

    @Override
    public Observable<BaseResponse<TripSuggestResponse>> getTripAll(String vin, String date,Map<String,Object> params) {
        // Extra query values travel in the Object-valued map alongside vin and date. Boxed numbers
        // and strings are both allowed by the map type.
        return getService().getTripAll(vin,date,params);
    }

    @Override
    public Observable<BaseResponse<LastTripResponse>> getLastTrip(String vin, String token) {
        // The token is a plain argument; this method does not read or attach stored credentials
        // itself.
        return getService().getLastTrip(vin,token);
    }

    @Override
    public Observable<BaseResponse<TripHighScoreResponse>> getHighScore(String vin, String date) {
        return getService().getHighScore(vin, date);
    }

    @Override
    public Observable<BaseResponse<DrivingScoreDayResponse>> getDayDrivingScoreTrip(String vin, String drivingMode, String tripKmsType, Long startTime, Long endTime) {
        // startTime and endTime are boxed Longs, so null can be passed and is forwarded unchanged.
        return getService().getDayDrivingScoreTrip(vin,drivingMode,tripKmsType,startTime,endTime);
    }

    @Override
    public Observable<BaseResponse<ReportListBean>> getReportPageList(ReportListRequst params) {
        return getService().getReportPageList(params);
    }

    @Override
    public Observable<BaseResponse<LatestReportResponse>> requestLatestReport(String vin, String url) {
        // The url is supplied by the caller, so the endpoint for the latest report is chosen at
        // the call site.
        return getService().requestLatestReport(vin, url);
    }

    @Override
    public Observable<BaseResponse<List<TripDateSelectionEntity>>> getTripReportSelectedData(String vin, String date) {
        return getService().getTripReportSelectedData(vin, date);
    }

    @Override
    public Observable<BaseResponse<ReportDetailListResponse>> getReportDetailListData(Map<String, Object> params) {
        // The report detail, trip list and both report-setting methods take free-form Object maps.
        // Key names are entirely the caller's responsibility.
        return getService().getReportDetailListData(params);
    }

    @Override
    public Observable<BaseResponse<ReportScoreResponse>> getReportScoreInfo(String vin, String url) {
        return getService().getReportScoreInfo(vin, url);
    }

    @Override
    public Observable<BaseResponse<VHRStatusResponse>> checkVHRStatus(String vin) {
        return getService().checkVHRStatus(vin);
    }

    @Override
    public Observable<BaseResponse<TripListResponse>> getTripList(Map<String, Object> params) {
        return getService().getTripList(params);
    }

    @Override
    public Observable<BaseResponse<ReportSettingResponse>> getReportSettingData(Map<String, Object> params) {
        return getService().getReportSettingData(params);
    }

    @Override
    public Observable<BaseResponse> updateAllReportSetting(Map<String, Object> params) {
        // updateAllReportSetting and updateReportSetting both return a raw BaseResponse and differ
        // only in the service method called.
        return getService().updateAllReportSetting(params);
    }

    @Override
    public Observable<BaseResponse> updateReportSetting(Map<String, Object> params) {
        return getService().updateReportSetting(params);
    }

    @Override
    public Observable<BaseResponse<TripDetailResponse>> getTripDetail(String url, TripDetailRequest requek) {
        // Both the url and the TripDetailRequest body come from the caller.
        return getService().getTripDetail(url, requek);
    }

    @Override
    public Observable<BaseResponse> setChargeRate(ChargeRateRequest request) {
        // The charge-rate reply is a raw BaseResponse, so callers get no typed payload.
        return getService().setChargeRate(request);
    }

    @Override
    public Observable<BaseEntity<AuthDataBean>> submitCarInfo(AuthRequest entityPost) {
        // Returns BaseEntity rather than BaseResponse. Unwrapping code written for the other
        // methods does not apply to this one.
        return getService().submitCarInfo(entityPost);
    }

    @Override
    public Observable<BaseResponse<PinGetParamsEntity>> getNewChallenge() {
        // getNewChallenge and getOldChallenge return different entity types. Callers must use the
        // one that matches the PIN operation they perform next.
        return getService().getNewChallenge();
    }

    @Override
    public Observable<BaseResponse<Void>> setPin(PinRequest postEntity) {
        // setPin, resetPin and changePin share PinRequest and declare no payload type.
        return getService().setPin(postEntity);
    }

    @Override
    public Observable<BaseResponse<Void>> resetPin(PinRequest postEntity) {
        return getService().resetPin(postEntity);
    }

    @Override
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(VerificationCodeRequest postEntity) {
        // The first send takes a VerificationCodeRequest. The repeat send below takes no arguments
        // but returns the same VerificationCodeResponse type.
        return getService().resetPinSendVerificationCode(postEntity);
    }

    @Override
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode() {
        return getService().resetPinAgainSendVerificationCode();
    }

    @Override
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(SubmitVerificationCodeRequest postEntity) {
        // Submitting the code returns SubmitVerificationCodeResponse. Any value the later resetPin
        // needs must be carried forward by the caller.
        return getService().resetPinSubmitVerificationCode(postEntity);
    }

    @Override
    public Observable<BaseResponse<Void>> changePin(PinRequest postEntity) {
        return getService().changePin(postEntity);
    }

    @Override
    public Observable<BaseResponse<VerifyEntity>> authenticate(VerifyPinPostEntity postEntity) {
        // Verification of a PIN entry returns VerifyEntity, and nothing from the result is stored
        // here.
        return getService().authenticate(postEntity);
    }

    @Override
    public Observable<BaseResponse<GetOldParamsEntity>> getOldChallenge() {
        return getService().getOldChallenge();
    }

    @Override
    public Observable<BaseResponse<NotifyChannelData>> getPushChannel() {
        // getPushChannel returns the same NotifyChannelData type that submitPushChannel sends. A
        // fetched value can therefore be edited and submitted back.
        return getService().getPushChannel();
    }

    @Override
    public Observable<BaseResponse> submitPushChannel(NotifyChannelData entityPost) {
        return getService().submitPushChannel(entityPost);
    }


}
