/*
 * Binds a list of orders to rows and runs a one-second countdown for unpaid orders. setNewData
 * hands the list to the base adapter and schedules a task on a background Timer. Each tick, the
 * task subtracts 1000 ms from every positive countdown, sets status "3" once the countdown runs
 * out, and posts the row index to a main-looper Handler. The Handler then asks the adapter to
 * rebind that row. convert fills in the status, buttons, flow text, the car found by VIN and the
 * price. destroy stops the timer and drops queued tick messages.
 */
package com.solrarel.ui.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.MyOrderBean;
import com.solrarel.utils.VehiclelInfoUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.utils.ImageLoadUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Created lazily by setNewData and cancelled and nulled by destroy, so a later setNewData
     * starts a fresh Timer.
     */
    private Timer mTimer;
    private MyTask mTask;
    /**
     * Holds the same list passed to the base adapter. The timer task reads and mutates its items
     * from the Timer thread.
     */
    private List<MyOrderBean> mOrderList;
    /**
     * Bound to the main looper so that notifyItemChanged runs on the UI thread rather than the
     * Timer thread.
     */
    private Handler mHandler;
    private CarListResponse.CarListBean curCar;

    private SimpleDateFormat mTimeformat;
    private int currentSkin;//当前主题样式

    /**
     * These three views belong to whichever row was bound last; each convert call reassigns them
     * before use.
     */
    private LinearLayout ll_refund_status;
    private TextView tv_refund_status;
    private TextView tv_flow_info;

    public MyOrderAdapter(Context context) {
        // Starts with no data; rows arrive through setNewData.
        super(R.layout.layout_my_order_item, null);
        mContext = context;
        mTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // arg1 carries the list index posted by MyTask, and "update-time" is
                        // passed as the change payload for that row.
                        notifyItemChanged(msg.arg1, "update-time");
                        break;
                }
            }
        };
    }

    public void destroy() {
        // Removes any tick messages still queued, so no row is rebound after teardown.
        mHandler.removeMessages(1);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void setNewData(List<MyOrderBean> data) {
        super.setNewData(data);
        mOrderList = data;
        // The Timer is reused across data sets, but a TimerTask can only be scheduled once, so
        // each call builds a new MyTask.
        if (mTimer == null) mTimer = new Timer();
        // Cancelling the previous task leaves only one task ticking, so each countdown drops once
        // per second, not once per call.
        if (mTask != null) mTask.cancel();
        mTask = new MyTask();
        // No initial delay, then a period of 1000 ms, which matches the 1000 subtracted per tick.
        mTimer.schedule(mTask, 0, 1000);
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            if (mOrderList.isEmpty()) {
                return;
            }
            int length = mOrderList.size();
            for (int i = 0; i < length; i++) {
                MyOrderBean myOrderBean = mOrderList.get(i);
                // Only orders with a positive remaining time tick, so finished or non-pending
                // orders never trigger rebinds.
                if (myOrderBean.getCountTime() > 0) {
                    long _countTime = myOrderBean.getCountTime() - 1000;
                    // Example: 800 ms left gives -200, so status becomes "3" and the stored time
                    // ends at -200. The next tick skips the order because the value is no longer
                    // positive.
                    if (_countTime <= 0) {
                        myOrderBean.setCountTime(0);
                        myOrderBean.setOrderStatus("3");//倒计时完成后该订单状态变为已取消
                    }
                    myOrderBean.setCountTime(_countTime);

                    // One message is sent per ticking order, and its index equals the item's
                    // position in mOrderList.
                    Message msgChange = mHandler.obtainMessage(1);
                    msgChange.arg1 = i;
                    mHandler.sendMessage(msgChange);
                }
            }
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero and leaves other values unchanged: 7 gives "07", 42
     * gives "42", -3 gives "-3".
     */
    private String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {

        // The skin is read on every bind, and skin 3 switches several text colours to an alternate
        // palette.
        currentSkin = QDSkinManager.getCurrentSkin(mContext);
        helper.getView(R.id.ll_cancle);
        //商品名称
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getGoodsChName());
        //退款状态
        ll_refund_status = helper.getView(R.id.ll_refund_status);
        tv_refund_status = helper.getView(R.id.tv_refund_status);
        tv_flow_info = helper.getView(R.id.tv_flow_info);
        // Product type "1" marks a flow product, which shows data and validity details instead of
        // the subtitle.
        boolean isFlow = item.getProductType().equals("1");
        //当流量商品时显示流量详细信息
        if (isFlow) {
            // If either unit code is empty, the line is hidden rather than built partly.
            if (TextUtils.isEmpty(item.getFlowValueUnit()) || TextUtils.isEmpty(item.getValidityDateUnit())) {
                tv_flow_info.setVisibility(View.GONE);
            } else {
                tv_flow_info.setVisibility(View.VISIBLE);
                String flContent = "";
                // Unit code "1" means GB, "2" means MB, and any other non-empty code falls through
                // to TB.
                flContent += item.getFlowValueUnit().equals("1") ? "GB" : item.getFlowValueUnit().equals("2") ? "MB" : "TB";
                flContent += " ";
                flContent += item.getValidityDate();
                // Validity unit "0" means days, "1" means months, and anything else means years.
                // Example: value 10, unit "1", validity 3, unit "1" gives "10GB 3月".
                if (item.getValidityDateUnit().equals("0")) {
                    flContent += "天";
                } else if (item.getValidityDateUnit().equals("1")) {
                    flContent += "月";
                } else {
                    flContent += "年";
                }
                tv_flow_info.setText(item.getFlowValue() + flContent);
            }
        }else{
            if (!TextUtils.isEmpty(item.getSubheadingCn())) {
                tv_flow_info.setVisibility(View.VISIBLE);
                tv_flow_info.setText(item.getSubheadingCn());
            } else {
                tv_flow_info.setVisibility(View.GONE);
            }
        }
        // Status "1" shows the payment countdown, and "3" is cancelled. Statuses 5, 6, 7 and 9 are
        // closed, with refund sub-states. Any other value is shown as completed.
        if ("1".equals(item.getOrderStatus())) {
            ((TextView) helper.getView(R.id.tv_status)).setText("待支付");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.clr_ef2222));
            helper.getView(R.id.ll_cancle).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            ll_refund_status.setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            //订单失效时间：创建时间+3天（自动关闭订单时间）
            long _countTime =  (Long.parseLong(item.getCreateTime()) + 1000 * 60 * 60 * 24 * 3) - System.currentTimeMillis() ;
            // The stored countdown is recomputed from the clock on every bind, replacing whatever
            // the timer task had decremented.
            item.setCountTime(_countTime);
            // Hours are not capped at 24. Example: 90,061,000 ms gives 25 hours, 1501-1500=1
            // minute and 90061-90000-60=1 second, shown as "25：01：01".
            long hour_index = item.getCountTime() / (1000 * 60 * 60);
            long minute_index = ((item.getCountTime() / (60 * 1000)) - hour_index * 60);
            long second_index = (item.getCountTime() / 1000 - hour_index * 60 * 60 - minute_index * 60);
            ((TextView) helper.getView(R.id.tv_time)).setText(unitFormat(hour_index) + "：" + unitFormat(minute_index) + "：" + unitFormat(second_index));
            ((TextView) helper.getView(R.id.tv_pay)).setText("支付订单");
            ((TextView) helper.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
        } else if ("3".equals(item.getOrderStatus())) {
            ((TextView) helper.getView(R.id.tv_status)).setText("已取消");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.clr_999999));
            ll_refund_status.setVisibility(View.GONE);
            helper.getView(R.id.ll_cancle).setVisibility(View.GONE);
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_pay)).setText("删除订单");
            ((TextView) helper.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.clr_999999));
        } else if ("5".equals(item.getOrderStatus()) || "6".equals(item.getOrderStatus()) || "7".equals(item.getOrderStatus()) || "9".equals(item.getOrderStatus())) {
            ((TextView) helper.getView(R.id.tv_status)).setText("已关闭");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.clr_999999));
            helper.getView(R.id.ll_cancle).setVisibility(View.GONE);
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            // Status 6 shows a refund in progress with no action button. Status 7 shows refund
            // success plus delete. Statuses 5 and 9 show only delete.
            if ("6".equals(item.getOrderStatus())){
                ll_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款中");
                tv_refund_status.setTextColor(mContext.getResources().getColor(R.color.clr_ffba00));
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            }else if ("7".equals(item.getOrderStatus())){
                ll_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款成功");
                tv_refund_status.setTextColor(mContext.getResources().getColor(currentSkin == 3 ? R.color.clr_487f70 : R.color.clr_00b700));
                helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_pay)).setText("删除订单");
                ((TextView) helper.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.clr_999999));
            }else {
                ll_refund_status.setVisibility(View.GONE);
                helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_pay)).setText("删除订单");
                ((TextView) helper.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.clr_999999));
            }
        } else {
            // Every unmatched status, including null, lands here and is shown as completed.
            ll_refund_status.setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_status)).setText("已完成");
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(currentSkin == 3 ? R.color.clr_487f70 : R.color.clr_00b700));
            helper.getView(R.id.ll_cancle).setVisibility(View.GONE);
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_pay)).setText("删除订单");
            ((TextView) helper.getView(R.id.tv_pay)).setTextColor(mContext.getResources().getColor(R.color.clr_999999));
        }

        // Reset on each bind so a car matched for an earlier row cannot carry over to this one.
        curCar = null;
        List<CarListResponse.CarListBean> carList = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
        // Linear scan by VIN in which the last match wins. A null car list skips the loop and
        // leaves curCar null.
        for (int i = 0; carList != null && i < carList.size(); i++) {
            if (carList.get(i).getVin().equals(item.getVin())) {
                curCar = carList.get(i);
            }
        }

        // With no matching car, the plate label keeps its prefix with an empty value and the model
        // name is blank.
        if (curCar != null) {
            ((TextView) helper.getView(R.id.tv_plate)).setText("车牌号：" + (!TextUtils.isEmpty(curCar.getPlateNumber()) ? curCar.getPlateNumber() : ""));
            ((TextView) helper.getView(R.id.tv_name)).setText(curCar.getCarType());
        } else {
            ((TextView) helper.getView(R.id.tv_plate)).setText("车牌号：");
            ((TextView) helper.getView(R.id.tv_name)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_vin)).setText(item.getVin());
        ImageLoadUtils.loadImageView(mContext, item.getVehicleImageUrl(), (ImageView) helper.getView(R.id.iv_cat_pic));
        //默认都是购买一台
        ((TextView) helper.getView(R.id.tv_order_num)).setText("1");
        //单价
        BigDecimal priceDec = new BigDecimal(item.getPrice());
        BigDecimal unitDec = new BigDecimal("0.01");
        String priceStr = priceDec.multiply(unitDec).toString();
        ((TextView) helper.getView(R.id.tv_order_price)).setText(priceStr);
        // Registers these child views so taps reach the adapter's child-click listener with the
        // row position.
        helper.addOnClickListener(R.id.ll_cancle);
        helper.addOnClickListener(R.id.tv_pay);
        helper.addOnClickListener(R.id.all_layout);
    }


}
