/*
 * MVP contract for the home page. The presenter covers car lists and details, location and its
 * update polling, charging info and immediate charging, remote operations and their state, driving
 * behaviour settings, function-service mode and phone, the token, reports and unread message
 * count. Most requests pair with a success callback in view and, for some, an error callback.
 * Commands such as charging and remote operation return an id, and the state of that id is queried
 * separately. cancelAllRequests lets the caller drop pending calls.
 */
package com.solrarel.ui.home.contract;

import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.LatestOffRoadResponse;
import com.solrarel.bean.ReportListBean;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.home.respone.SvlPhoneResponse;
import com.solrarel.ui.home.respone.SvlResponse;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseContract;

import java.util.Map;

public interface HomepageContract {

    interface view extends BaseContract.BaseView {

        void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> r);

        void onNowChargingSuccess(BaseResponse<RoOperateResponse> r);

        void onChargingError(String msg);

        void onRoStateSuccess(BaseResponse<RoStateResponse> r);

        void onRoOperateSuccess(BaseResponse<RoOperateResponse> r);

        void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> r);

        void notNet();//无网络连接

        void getTokenSuc(String result);

        void getTokenErr(String msg);

        /**
         * Neither getCarInfo callback carries data, so the view only learns whether the call
         * succeeded.
         */
        void getCarInfoSuc();

        void getCarInfoErr();

        void getCarByDinSuccess(BaseResponse<CarCapacityResponse> r);

        void getCarByDinError(String msg);

        void getCarLocationSuc(BaseResponse<CarLocationResponse> r);

        /**
         * Unlike most error callbacks here, this one also gets a numeric code along with the
         * message.
         */
        void getCarLocationError(int code, String msg);

        /**
         * Called for each poll started by carPositonUpdatePolling. carPositonUpdateSuc answers the
         * initial carPositonUpdate call.
         */
        void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> r);

        void carPositonUpdateSuc(BaseResponse<CarPositionUpdateResponse> r);

        void getReportScoreInfo(BaseResponse<LastTripResponse> r);

        void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> r);

        void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> r);

        void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> r);

        void getBehaviorStatusResultError();

        void checkExistError();

        void getCarList(BaseResponse<CarListResponse> r);

        //检查车辆是否在账号下
        void checkExistSuc(boolean isExit);

        void setCurrentCar(BaseResponse r);

        void setCurrentCarFailed();

        //未读消息总数
        void getMsgCountSuccess(int count);

        //未读消息总数查询失败
        void getMsgCountFailed();

        //是否已经有车辆开通功能服务
        void getSvlMode(BaseResponse<SvlResponse> listBean);

        //获取车辆绑定对应功能费用手机号
        void getSvlPhone(BaseResponse<SvlPhoneResponse> listBean);

        //获取车况信息
        void getVehicleConditionSuc(BaseResponse<VehicleConditionResponse> r);

        void getVehicleConditionErr(String msg);


        /**
         * Like getCarLocationError, this also passes the numeric code.
         */
        void getCarDetailError(int code, String msg);

        void getCarDetailSuc(BaseResponse<CarDetailEntity> result);

        void onReportInfoError(String result);

        void onReportInfo(BaseResponse<ReportListBean> r);

        void onLatestOffRoadInfo(BaseResponse<LatestOffRoadResponse> r);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getCarDetail(String colDin);
        void getCarLocation();
        void checkExist();
        void getCarList(int type);
        void getCarInfo(Map<String, String> body);
        /**
         * Takes a din string; its result is not matched to any callback named in view.
         */
        void curCarIsK8(String din);
        void carPositonUpdate();
        void getCarByDin();
        void getChargingInfo();
        void immediateCharge();
        void chargingCommandState(String cmdId);
        void getVehicleCondition();
        void getLatestOffRoad();
        /**
         * getRoOperate and getRoOperate2 take the same din and ControlRequest arguments.
         */
        void getRoOperate(String din, ControlRequest command);
        void getRoOperate2(String din, ControlRequest command);
        /**
         * Takes the command id from an earlier operation; the state comes back in
         * onRoStateSuccess.
         */
        void getRoState(String cmdId);
        /**
         * Takes the taskId of a position update, and each result comes back through
         * carPositonUpdatePolling.
         */
        void carPositonUpdatePolling(String taskId);
        void getBehaviorInfo();
        void setBehaviorStatus(BehaviorSetEntity behaviorSetEntity);
        void getBehaviorStatusResult(String id);
        void getSvlMode();
        void getSvlPhone();
        void getToken();
        void getReportInfo();
        void getReportScoreInfo();
        void setCurrentCar(GetCarDetailPostEntity carDin);
        void getUserInfo();
        void getMsgCount(String uid);
        /**
         * Lets the view stop outstanding presenter requests.
         */
        void cancelAllRequests();
    }

}
