/*
 * Shows the remote vehicle-control screen as two three-column grids of command tiles, a top grid
 * of up to three frequent commands and a lower grid of the rest, and users can drag tiles between
 * them. Each grid's list is saved per VIN after a move. Tapping a tile may show a confirmation
 * dialog and a PIN screen, then builds a ControlRequest and sends it through ROCommandPresenter.
 * The reply either ends the command at once or starts polling every two seconds. The static
 * RoControlActivity.mControlComplete flag is set false when a command is sent and true on every
 * terminal path, and it blocks taps and drags in between. A successful engine start also runs a
 * 900-second countdown that disables the stop tile when it runs out.
 */
package com.solrarel.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.TabBean;
import com.solrarel.ui.home.activity.RoControlActivity;
import com.solrarel.ui.home.adapter.TabRoAdapter;
import com.solrarel.ui.home.contract.ROCommandContract;
import com.solrarel.ui.home.helper.TabRoTouchHelper;
import com.solrarel.ui.home.helper.TabTouchHelper;
import com.solrarel.ui.home.presenter.ROCommandPresenter;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.DataOperateUtil;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.beltatra.utils.AnimationUtils;
import com.beltatra.utils.CustomeDialogUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view side of ROCommandContract: the presenter reports results back through
 * onRoOperateSuccess/Error, onRoStateSuccess/Error and notNet, and those drive the whole command
 * flow.
 */
public class ROCommandFragment extends BaseFragment implements View.OnClickListener, ROCommandContract.view, CarInfoManager.MessageCallbackListener {
    private final String TAG = "ROCommandFragment";
    RecyclerView rv;
    ROCommandPresenter mPresenter;
    /**
     * mControlPollingDisposable holds the polling interval; it is created lazily and cleared
     * rather than disposed, so the same container can take the next command's poll.
     * mCompositeDisposable30 is only cleared in onDestroy.
     */
    CompositeDisposable mCompositeDisposable30, mControlPollingDisposable;
    /**
     * tabList backs the top grid (rv/adapter) and is saved under VIN+"HOME_RO"; tabRoList backs
     * the lower grid (rvRo/roAdapter) and is saved under VIN+"ELSE_RO".
     */
    List<TabBean> tabList = new ArrayList<>();
    List<TabBean> tabRoList = new ArrayList<>();
    RecyclerView rvRo;
    TabRoAdapter roAdapter;
    TabRoAdapter adapter;
    /**
     * The tapped tile's image view for the command in flight; it spins while the request runs and
     * gets its idle icon back from setControlBtn.
     */
    ImageView mCurLoadingIV;
    /**
     * Set when a drag is refused and a result popup is shown; the next onTab call clears it and
     * returns without sending, so one tile tap right after such a refusal is ignored.
     */
    boolean roOn;
    /**
     * Holds the tapped tile's roId; it picks the request fields in sendControlRequest, the icon in
     * setControlBtn and the code passed to the activity popup.
     */
    int mControlType;//控车类型
    private String currentCarVin;
    /**
     * Starts from the "canClick" intent extra (false if absent) and changes after engine start
     * (true) or stop (false); it is pushed to the roId 5 tile through the adapters.
     */
    private boolean canClick;
    /**
     * The id returned by the operate call; every poll request in roPollingCountDown sends it.
     */
    private String mPlatformResponseId;
    /**
     * Set only from poll replies at tick 73 or later, and read in onComplete to pick the final
     * status.
     */
    private BaseResponse<RoStateResponse> mLastResponse;
    /**
     * Index of the latest polling tick, from 0 to 74.
     */
    private Long curALong;
    private ItemTouchHelper.Callback roCallback;
    private ItemTouchHelper roTouchHelper;
    private Timer mTimer;
    private MyTask mTask;
    private int remainingTime;
    /**
     * Recomputed on each successful poll: true if a roId 5 tile sits in the top list, which
     * decides which adapter gets the new canClick value.
     */
    private boolean flameoutInTop = false;//熄火在顶栏
    /**
     * The Cn text of the latest reply's data, or empty; it is passed to the activity popup with
     * each result.
     */
    private String roErrorMsg;
    private ImageView iv_tips;
    private GeneralHintDialog dialog;
    /**
     * Skin id read once when the view is built; value 3 selects the white icon variants everywhere
     * below.
     */
    private int currentSkin;


    @Override
    public BaseActivity getCurrentContext() {
        // The host activity must be a BaseActivity, or this cast throws.
        return (BaseActivity) getActivity();
    }

    public static ROCommandFragment getInstance() {
        return new ROCommandFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so back presses are handled only while
        // the fragment is alive.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ((RoControlActivity) getActivity()).finish();
                // The flag is static and outlives the activity, so it is reset here to keep the
                // next control screen from starting blocked.
                RoControlActivity.mControlComplete = true;
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ro_command, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View view) {
        currentSkin = QDSkinManager.getCurrentSkin(getActivity());
        mPresenter = new ROCommandPresenter(this);
        // Both values come from the host activity's intent; a missing "canClick" extra gives
        // false.
        currentCarVin = getActivity().getIntent().getStringExtra("currentCarVin");
        canClick = getActivity().getIntent().getBooleanExtra("canClick", false);
        //首页的
        tabList.addAll(DataOperateUtil.homeRoList(getActivity(), currentCarVin));
        //ELSE的
        tabRoList.addAll(DataOperateUtil.elseRoList(getActivity(), currentCarVin));

        iv_tips = view.findViewById(R.id.iv_tips);
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Info dialog with a single confirm button whose listener does nothing; it only
                // explains the three-item limit and the drag steps.
                dialog = CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title), "常用远控指令最多设置三个。设置满三个后, 如需调整, 请先将想要取消的常用指令拖拽至非常用指令区域, 再将需要设置的指令拖拽至常用指令区域。", "确定", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                    }
                });
                // Uses the platform FragmentManager of the activity, not the support one.
                dialog.show(getActivity().getFragmentManager(), "a");
            }
        });
        rv = view.findViewById(R.id.rv);
        rv.setAnimation(null);
        // Three columns; the top grid holds at most three tiles through the drag rules below, so
        // it fits one row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The top adapter gets flag 1 and the lower one flag 0; both share the same item layout
        // and canClick value.
        adapter = new TabRoAdapter(R.layout.tab_ro_item, tabList, getContext(), 1, canClick);
        adapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(final ImageView tabRlSwitch, TabBean tabBean) {
                onTab(tabRlSwitch, tabBean);
            }
        });
        rv.setAdapter(adapter);
        // The touch helper gets the same tabList and adapter that the grid uses; the listener set
        // below adds a removed tile to the other grid's list.
        ItemTouchHelper.Callback callback = new TabTouchHelper(getActivity(), tabList, adapter, currentCarVin);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv);
        ((TabTouchHelper) callback).setOnRemovedItemViewListener(new TabTouchHelper.OnRemovedItemViewListener() {
            @Override
            public void onRemovedItemView(TabBean item) {
                // Drops while a command is in flight are ignored, so the lists stay as they were.
                if (!RoControlActivity.mControlComplete) {
                    return;
                }
                // roId 5 is the tile whose enabled state tracks canClick, so it is refreshed
                // before it joins the other grid.
                if (item.getRoId() == 5) {
                    item.setCanClick(canClick);
                }
                tabRoList.add(item);
                roAdapter.setCanClick(canClick);
                roAdapter.notifyDataSetChanged();
                // Only the receiving list is saved here; each list is saved under VIN plus its own
                // suffix so the layout returns on the next visit.
                DataOperateUtil.saveListData(getActivity(), currentCarVin + "ELSE_RO", tabRoList);
                Log.i(TAG, "onRemovedItemView()1: tabList: " + tabList.size() + "    " + new Gson().toJson(tabList));
                Log.i(TAG, "onRemovedItemView()1: tabRoList: " + tabRoList.size() + "    " + new Gson().toJson(tabRoList));
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging is refused while a command runs, and also when the top grid holds only
                // one tile. Example: tabList size 1 sets roOn, shows popup code 101 and returns
                // false, so the top grid is never dragged empty.
                if (!RoControlActivity.mControlComplete) {
                    return false;
                }
                if (tabList.size() == 1) {
                    roOn = true;
                    roControlResult(101, "");
                    return false;
                }
                return true;
            }
        });

        rvRo = view.findViewById(R.id.rv_ro);
        rvRo.setAnimation(null);
        rvRo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        roAdapter = new TabRoAdapter(R.layout.tab_ro_item, tabRoList, getContext(), 0, canClick);
        roAdapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(ImageView tabRlSwitch, TabBean tabBean) {
                if (!RoControlActivity.mControlComplete) {
                    return;
                }
                onTab(tabRlSwitch, tabBean);
            }
        });
        rvRo.setAdapter(roAdapter);
        // The current top-list size is passed once here, then refreshed by setChooseSize before
        // each drag in isLongPressDragEnabled below.
        roCallback = new TabRoTouchHelper(getActivity(), tabList.size(), tabRoList, roAdapter, currentCarVin);
        roTouchHelper = new ItemTouchHelper(roCallback);
        roTouchHelper.attachToRecyclerView(rvRo);
        ((TabRoTouchHelper) roCallback).setOnRemovedItemViewListener(new TabRoTouchHelper.OnRemovedItemViewListener() {
            @Override
            public void onRemovedItemView(TabBean item) {
                // With three tiles already on top, popup code 103 is shown and the item is not
                // added to tabList, which keeps the top grid at three.
                if (tabList.size() == 3) {
                    roOn = true;
                    roControlResult(103, "");
                } else {
                    if (item.getRoId() == 5) {
                        item.setCanClick(canClick);
                    }
                    tabList.add(item);
                    adapter.setCanClick(canClick);
                    adapter.notifyDataSetChanged();
                    // The top list is saved under VIN+"HOME_RO" after the item joins it.
                    DataOperateUtil.saveListData(getActivity(), currentCarVin + "HOME_RO", tabList);
                    Log.i(TAG, "onRemovedItemView()2: tabList: " + tabList.size() + "    " + new Gson().toJson(tabList));
                    Log.i(TAG, "onRemovedItemView()2: tabRoList: " + tabRoList.size() + "    " + new Gson().toJson(tabRoList));
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                if (!RoControlActivity.mControlComplete) {
                    return false;
                }
                ((TabRoTouchHelper) roCallback).setChooseSize(tabList.size());
                return true;
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the PIN screen opened from onTab or the confirm dialog; the command is
        // sent only when it returns RESULT_CANCELED, and any other result drops it.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_CANCELED) {
                sendControlRequest();
            }
        }
    }

    /**
     * Forwards a result to the activity popup together with roErrorMsg; code is 101 or 103 for
     * refused drags and the control type otherwise. Nothing is shown if the fragment is detached.
     */
    private void roControlResult(int code, String msg) {
        RoControlActivity act = (RoControlActivity) getActivity();
        if (act != null) {
            act.showRoResultPop(code, msg, roErrorMsg);
        }
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Tile-tap entry point: it checks the swallow flag and the in-flight flag, records the tile
     * and type, then goes through the confirm dialog and/or PIN check before sendControlRequest.
     */
    private void onTab(ImageView tabRlSwitch, TabBean bean) {
        if (roOn) {
            roOn = false;
            return;
        }
        // While another command is in flight, a toast is shown and nothing is recorded.
        if (!RoControlActivity.mControlComplete) {
            ToastUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.title_error_controling), Toast.LENGTH_LONG);
            return;
        }
        bean.getImgId();
        // Stored before any dialog opens, because the dialog and PIN callbacks later send using
        // these fields.
        mCurLoadingIV = tabRlSwitch;
        mControlType = bean.getRoId();

        // 上锁、解锁、尾门需先弹出提示
        if (mControlType == 1 || mControlType == 2
                || mControlType == 12) {
            showPinPoupwindow();

        } else {
            // When UIUtil.isCheckPin is true, the PIN screen opens and sending waits for
            // onActivityResult; otherwise the request goes out now.
            if (UIUtil.isCheckPin()) {
                Intent intent = new Intent(getActivity(), SetingPinActivity.class);
                intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
                startActivityForResult(intent, 100);
            } else {
                sendControlRequest();
            }
        }

    }

    /**
     * Builds the confirm text from mControlType (type 1 gets its own message, 2 and 12 share one).
     * Confirm follows the same PIN-or-send path as onTab, and cancel does nothing, since no
     * spinner or flag was set yet.
     */
    void showPinPoupwindow() {
        String title = "温馨提示";
        String msg = "";
        if (mControlType == 1) {
            title = "温馨提示";
            msg = "请务必在车门全部关闭的状态下执行上锁操作，以免造成财产损失。";
        } else if (mControlType == 2 || mControlType == 12) {
            msg = "请确保您在车辆附近，以免造成财产损失。";
        }


        GeneralHintDialog dialog = CustomeDialogUtils.showDialog(title, msg, "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                if (UIUtil.isCheckPin()) {
                    Intent intent = new Intent(getActivity(), SetingPinActivity.class);
                    intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
                    startActivityForResult(intent, 100);
                } else {
                    sendControlRequest();
                }
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {

            }
        });
        dialog.show(getActivity().getFragmentManager(), "");


    }

    private void sendControlRequest() {
        // The spinner starts on mCurLoadingIV before the request is built, so onTab must have set
        // that field first.
        loadingAnimation(mCurLoadingIV);
        ControlRequest request = new ControlRequest();
        // Stays empty for types not listed below, for example 6, and then the presenter gets an
        // empty operation name and a request with no state.
        String operateName = "";
        if (mControlType == 1) {
            request.setState("LOCKED");
            operateName = "doors";
        } else if (mControlType == 2) {
            request.setState("UNLOCKED");
            operateName = "doors";
        } else if (mControlType == 13) {
            request.setState("UNLOCKED");
            operateName = "trunk_hatch_unlock";
        } else if (mControlType == 3) {
            request.setState("ON");
            operateName = "alarm";
        } else if (mControlType == 7) {
            request.setState("ON");
            operateName = "lights";
        } else if (mControlType == 4) {
            request.setState("STARTED");
            operateName = "engine";
        } else if (mControlType == 5) {
            request.setState("STOPPED");
            operateName = "engine";
        } else if (mControlType == 12) {
            request.setState("UNLOCKED");
            operateName = "trunk_hatch";
        } else if (mControlType == 8) {
            // Types 8 to 11 send the same fixed climate fields (Celsius, 10 for each value) and
            // differ only in state and operation name.
            request.setState("ON");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            operateName = "climate_on";
        } else if (mControlType == 9) {
            request.setState("OFF");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            operateName = "climate_off";

        } else if (mControlType == 10) {
            request.setState("AUTO_ON_COMFORT_ALL_START");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            operateName = "comfort_on";

        } else if (mControlType == 11) {
            request.setState("AUTO_ON_COMFORT_OFF");
            request.setTemperatureUOM("Celsius");
            request.setInteriorTemperature(10);
            request.setFanSpeed(10);
            request.setTargetTemp(10d);
            request.setTimeoutAfterTemp(10);
            request.setPreTripTimeout(10);
            operateName = "comfort_off";
        }
        // From here until a terminal path sets it back to true, taps and drags on both grids are
        // refused.
        RoControlActivity.mControlComplete = false;
        // Reset so a stale value cannot steer the canClick update; the success poll branch
        // computes it again.
        flameoutInTop = false;

        /**
         * 分离出hatch的请求
         */
        if (operateName.equals("trunk_hatch")) {
            mPresenter.getRoOperate2(operateName, request);
            return;
        } else {
            mPresenter.getRoOperate(operateName, request);
        }
    }


    /**
     * 控车返回
     */
    public void controlCarResponse(BaseResponse<RoOperateResponse> responseBase) {
        // Codes from 100000 to 110000 are treated as success by rewriting them to 0; for example
        // 100005 becomes 0 and takes the status branch below.
        if (responseBase.getCode() >= 100000 && responseBase.getCode() <= 110000) {
            responseBase.setCode(0);
        }
        roErrorMsg = responseBase.getData() != null ? responseBase.getData().getCn() : "";
        if (responseBase.getCode() == 0) {
            // Kept for roPollingCountDown, whose every tick asks for this id's state.
            mPlatformResponseId = responseBase.getData().getPlatformResponseId();
            /**
             * onGoing状态在此处排除，交给轮询处理。
             */
            if (responseBase.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                roPollingCountDown();
            } else if (responseBase.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(responseBase.getData().getStatus());
            }
        } else if (responseBase.getCode() == 29016) {
            if (mControlType == 4) {
                handelControlComplete(responseBase.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            // Any other code restores the tile icon, shows the server message and releases the
            // flag; for 11027 the same command is then sent again straight away, which sets the
            // flag false again.
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            ToastUtils.showUpdateToastNew(getActivity(), responseBase.getMsg(), Toast.LENGTH_LONG);
            RoControlActivity.mControlComplete = true;
            if (responseBase.getCode() == 11027) sendControlRequest();
        }
    }

    /**
     * Handles each poll reply with the same 100000–110000 rule; every branch that ends the command
     * clears the polling subscription first so no more ticks fire.
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> responseBase) {
        if (responseBase.getCode() >= 100000 && responseBase.getCode() <= 110000) {
            responseBase.setCode(0);
        }
        roErrorMsg = responseBase.getData() != null ? responseBase.getData().getCn() : "";
        if (responseBase.getCode() == 0) {
            // ONGOING leaves polling running, and so does FAIL_VEHICLE_NOT_CONNECTED, since
            // neither branch below matches it.
            if (!responseBase.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {

                if (responseBase.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    // 熄火指令是否在常用区域
                    for (int i = 0; i < tabList.size(); i++) {
                        if ((tabList.get(i)).getRoId() == 5) {
                            flameoutInTop = true;
                        }
                    }
                    // Stop (type 5) disables the stop tile and stores "0-<vin>"; start (type 4)
                    // enables it, stores "<millis>-<vin>" under "<vin>-lastStartEngineTime" and
                    // starts the 900-second countdown.
                    if (mControlType == 5) {
                        canClick = false;
                        TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", "0-" + currentCarVin);
                    } else if (mControlType == 4) {
                        canClick = true;
                        TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", System.currentTimeMillis() + "-" + currentCarVin);
                        startTimeTask(System.currentTimeMillis());
                    }
                    if (flameoutInTop) {
                        adapter.setCanClick(canClick);
                        adapter.notifyDataSetChanged();
                    } else {
                        roAdapter.setCanClick(canClick);
                        roAdapter.notifyDataSetChanged();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (responseBase.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (!responseBase.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(responseBase.getData().getStatus());
                }
            }
        } else if (responseBase.getCode() == 29900) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            if (TextUtils.isEmpty(responseBase.getMsg())) {
                ToastUtils.showUpdateToastNew(getActivity(), "错误码" + responseBase.getCode() + ",没有文案提示", Toast.LENGTH_LONG);
            } else {
                ToastUtils.showUpdateToastNew(getActivity(), responseBase.getMsg(), Toast.LENGTH_LONG);
            }
            RoControlActivity.mControlComplete = true;
        } else if (responseBase.getCode() == 10) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                ToastUtils.showUpdateToastNew(getActivity(), "网络请求失败，请连接后重试", Toast.LENGTH_LONG);
            }
        } else if (responseBase.getCode() == 29016) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (mControlType == 4) {
                handelControlComplete(responseBase.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }

        } else if (responseBase.getData() == null || TextUtils.isEmpty(responseBase.getData().getStatus())) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            ToastUtils.showUpdateToastNew(getActivity(), responseBase.getCode() + ": " + responseBase.getMsg(), Toast.LENGTH_LONG);
            RoControlActivity.mControlComplete = true;

        } else if (responseBase.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
            if (mControlPollingDisposable != null) mControlPollingDisposable.clear();
            handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
        } else if (responseBase.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            if (mControlPollingDisposable != null) mControlPollingDisposable.clear();
            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
        } else if (responseBase.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
            if (mControlPollingDisposable != null) mControlPollingDisposable.clear();
            handelControlComplete(OperationStatusEnum.ERROR.getStatus());
        } else if (!responseBase.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
            if (mControlPollingDisposable != null) mControlPollingDisposable.clear();
            handelControlComplete(responseBase.getData().getStatus());
        }
    }

    /**
     * 控车接口轮询
     */
    private void roPollingCountDown() {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS)
                .take(75)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        curALong = aLong;
                        Log.i(TAG, "curALong" + curALong);
                        // Reminder toasts at ticks 15, 30, 45 and 70, about 30, 60, 90 and 140
                        // seconds after the start.
                        if (aLong == 15 || aLong == 30 || aLong == 45 || aLong == 70) {
                            ToastUtils.showUpdateToastNew(getActivity(), "远控命令执行预计需要2-3分钟，请耐心等待。", Toast.LENGTH_SHORT);
                        }
                        // Each tick only fires a request; the reply comes back through
                        // onRoStateSuccess, which may end polling by clearing the container.
                        mPresenter.getRoState(mPlatformResponseId);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An interval error only releases the flag; the spinner and result popup
                        // are not touched here.
                        RoControlActivity.mControlComplete = true;
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 75th tick when no reply has ended polling; it reports the
                        // status saved from ticks 73–74, or TIMEOUT if none was saved.
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                        if (mLastResponse != null) {
                            handelControlComplete(mLastResponse.getData().getStatus());
                        } else {
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));
    }


    /**
     * Common end of a command: stops the spinner (skipped at first for type 6), shows the result
     * popup, puts back the idle icon, stops the animation for every type and releases the flag.
     */
    private void handelControlComplete(String status) {
        if (mControlType != 6 && mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();
        }
        Log.i(TAG, "mControlType: " + mControlType);
        roControlResult(mControlType, status);
        if (mCurLoadingIV != null) {
            setControlBtn();
            mCurLoadingIV.clearAnimation();
        }
        RoControlActivity.mControlComplete = true;
    }

    /**
     * Sets the idle background for types 1, 2, 12, 3, 7, 4 and 5, in white when skin 3 is active;
     * any other type keeps the loading background set by loadingAnimation.
     */
    private void setControlBtn() {
        if (mCurLoadingIV != null) {
            switch (mControlType) {
                case 1:
                    mCurLoadingIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_ro_lock_white : R.mipmap.icon_ro_lock);
                    break;
                case 2:
                    mCurLoadingIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_ro_unlock_white : R.mipmap.icon_ro_unlock);
                    break;
                case 12:
                    mCurLoadingIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_ro_trunk_white : R.mipmap.icon_ro_trunk);
                    break;
                case 3:
                    // Type 3 shows the flash-light icon when CarInfoManager.isPARENT is true and
                    // the horn icon otherwise, each picked by skin.
                    mCurLoadingIV.setBackgroundResource(CarInfoManager.isPARENT ? currentSkin == 3 ? R.mipmap.icon_ro_flash_light_white : R.mipmap.icon_ro_flash_light : currentSkin == 3 ? R.mipmap.icon_ro_horn_white : R.mipmap.icon_ro_horn);
                    break;
                case 7:
                    mCurLoadingIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_ro_flash_light_white : R.mipmap.icon_ro_flash_light);
                    break;
                case 4:
                    mCurLoadingIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_ro_startup_white : R.mipmap.icon_ro_startup);
                    break;
                case 5:
                    mCurLoadingIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine);
                    break;

            }
        }
    }

    /**
     * A null reply only releases the flag; the tile keeps its loading background.
     */
    @Override
    public void onRoOperateSuccess(BaseResponse<RoOperateResponse> data) {
        if (data != null) {
            controlCarResponse(data);
        } else {
            RoControlActivity.mControlComplete = true;
        }
    }

    @Override
    public void onRoOperateError(String msg) {
        Log.i(TAG, "onChargingInfoError(): msg: " + msg);
        // The presenter's message is shown and the flag released; polling is not involved, because
        // this is the first operate call.
        ToastUtils.showUpdateToastNew(getActivity(), msg, Toast.LENGTH_LONG);
        RoControlActivity.mControlComplete = true;

    }

    @Override
    public void onRoStateSuccess(BaseResponse<RoStateResponse> data) {
        // Saves replies from ticks 73 and 74, the last two, for onComplete; curALong is set by the
        // polling ticks that trigger these calls.
        if (curALong >= 73) {
            mLastResponse = data;
        }
        if (data != null) {
            controlPollingResponse(data);
        } else {
            RoControlActivity.mControlComplete = true;
        }
    }

    @Override
    public void onRoStateError(String msg) {
        Log.i(TAG, "onChargingInfoError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), msg, Toast.LENGTH_LONG);
        RoControlActivity.mControlComplete = true;
    }

    /**
     * Stops the spinner and sets the tile's image from UIUtil.setRoImageResource; setImageResource
     * sets the image, while setControlBtn sets the background.
     */
    @Override
    public void notNet() {
        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();
            mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(getActivity(), mControlType, true));
            Log.i(TAG, "mControlType: 旋转loading已经改为ro图" + mControlType);
        }

    }


    /**
     * Requests one state update for the given id through the presenter.
     */
    private void requestRoState(String platformResponseId) {
        mPresenter.getRoState(platformResponseId);
    }

    /**
     * loading旋转动画
     */
    void loadingAnimation(ImageView view) {
        // Shows the loading icon by skin and spins it with a 3000 ms centred rotation until
        // clearAnimation runs.
        view.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_chekuang_loading_white : R.mipmap.icon_chekuang_loading);
        Animation loading_animation = AnimationUtils.getRotateAnimationByCenter(3000);
        view.setAnimation(loading_animation);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    /**
     * Clears both subscriptions so no more ticks or callbacks run after destroy, and releases the
     * static flag for the next screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable30 != null) {
            mCompositeDisposable30.clear();
        }
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
        RoControlActivity.mControlComplete = true;
    }

    @Override
    public void onMessageData(String data) {
        Log.i(TAG, "onMessageData(): data: " + data);
    }

    /**
     * Remaining seconds are 900 minus the whole seconds since startTime; when called with the
     * current time, as after an engine start, that gives 900, and a start 30 seconds ago would
     * give 870.
     */
    private void startTimeTask(long startTime) {
        remainingTime = (900 - (int) ((System.currentTimeMillis() - startTime) / 1000));

        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Any earlier countdown task is cancelled so only one task posts to mHandler; the Timer is
        // reused if it is still alive.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new MyTask(remainingTime);
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Receives countdown values on the main thread. Positive values are only logged; at zero or
     * below it disables the stop tile in whichever grid holds it and stops the timer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                Log.i("remainingTime msg  ", msg.what + "");
            } else {
                canClick = false;
                if (flameoutInTop) {
                    adapter.setCanClick(canClick);
                    adapter.notifyDataSetChanged();
                } else {
                    roAdapter.setCanClick(canClick);
                    roAdapter.notifyDataSetChanged();
                }
                if (mTask != null) {
                    mTask.cancel();
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    // A cancelled java.util.Timer cannot take new tasks, so the field is nulled
                    // and startTimeTask builds a new Timer next time.
                    mTimer = null;
                }
            }

        }
    };

    /**
     * Runs on the Timer's background thread and only hands values to mHandler, so every view
     * change stays on the main thread.
     */
    class MyTask extends TimerTask {
        private int mRemainingTime;

        public MyTask(int remainingTime) {
            mRemainingTime = remainingTime;
        }

        @Override
        public void run() {
            Message msg = new Message();
            // Post-decrement sends the current value first: a task made with 900 sends 900, 899, …
            // and reaches 0 on its 901st run, about 900 seconds after scheduling.
            msg.what = mRemainingTime--;
            mHandler.sendMessage(msg);
        }

    }
}
