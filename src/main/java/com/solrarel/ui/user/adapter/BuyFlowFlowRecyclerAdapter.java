/*
 * Binds each package of a product into a row showing name, gift marker, activation state, volume
 * or service description, validity period, and activation and expiration dates. The owner sets
 * pcrfType through setPcrfType before attaching the adapter. When it is true, volume packages show
 * a progress bar of the remaining share and the remaining amount; otherwise they show a monthly
 * limit. currentSkin is reread from QDSkinManager on every bind, and skin value 3 selects a
 * separate colour palette. Help icon taps are passed to the listener set through
 * setHelpClickListener.
 */
package com.solrarel.ui.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.MyProductBean;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.List;

public class BuyFlowFlowRecyclerAdapter extends BaseQuickAdapter<MyProductBean.Package, BaseViewHolder> {

    private Context mContext;
    /**
     * Kept so convert can tell which row is last.
     */
    private List<MyProductBean.Package> data;
    private boolean pcrfType;
    private HelpClickListener mListener;
    private int flowValue;
    private int remainFlow;
    private int currentSkin;

    public BuyFlowFlowRecyclerAdapter(Context context, List<MyProductBean.Package> data) {
        super(R.layout.own_flow_flow_item_layout, data);
        this.mContext = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductBean.Package item) {
        currentSkin = QDSkinManager.getCurrentSkin(mContext);

        View lineDivider = helper.getView(R.id.line_divider);
        // Only the last row hides its divider; with three packages, position 2 hides it and
        // positions 0 and 1 show it.
        if (helper.getLayoutPosition() == data.size() - 1) {
            lineDivider.setVisibility(View.GONE);
        } else {
            lineDivider.setVisibility(View.VISIBLE);
        }

        LinearLayout ll_total_flow = helper.getView(R.id.ll_total_flow);
        LinearLayout ll_month_limit = helper.getView(R.id.ll_month_limit);
        TextView tv_month_limit_flow = helper.getView(R.id.tv_month_limit_flow);
        TextView tv_month_limit_unit = helper.getView(R.id.tv_month_limit_unit);
        LinearLayout ll_month_surplus_flow = helper.getView(R.id.ll_month_surplus_flow);
        TextView tv_month_surplus_flow_title = helper.getView(R.id.tv_month_surplus_flow_title);
        TextView tv_month_surplus_flow = helper.getView(R.id.tv_month_surplus_flow);
        TextView tv_month_surplus_flow_unit = helper.getView(R.id.tv_month_surplus_flow_unit);
        LinearLayout ll_service_desc = helper.getView(R.id.ll_service_desc);
        TextView tv_status = helper.getView(R.id.tv_flow_status);
        ImageView iv_gift = helper.getView(R.id.iv_flow_gift);
        ImageView iv_flow_desc = helper.getView(R.id.iv_flow_desc);
        ProgressBar pb_flow = helper.getView(R.id.pb_flow);

        if (currentSkin == 3) {
            pb_flow.setProgressBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.clr_cccccc)));
        } else {
            pb_flow.setProgressBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.clr_000000)));
        }

        ((TextView) helper.getView(R.id.tv_flow_name)).setText(item.getChName());

        // A gift flag of "1" hides the gift icon; any other value, including null, shows it.
        if ("1".equals(item.getGiftFlag())) {
            iv_gift.setVisibility(View.GONE);
        } else {
            iv_gift.setVisibility(View.VISIBLE);
        }

        // Status "1" hides the label and shows the help icon; "2" labels the row as not yet in
        // effect and "3" as expired, both hiding the help icon.
        if ("1".equals(item.getActiveStatus())) {
            tv_status.setVisibility(View.GONE);
            iv_flow_desc.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getActiveStatus())) {
            tv_status.setText("未生效");
            tv_status.setVisibility(View.VISIBLE);
            iv_flow_desc.setVisibility(View.GONE);
        } else if ("3".equals(item.getActiveStatus())) {
            tv_status.setText("已到期");
            tv_status.setVisibility(View.VISIBLE);
            iv_flow_desc.setVisibility(View.GONE);
        }

        // The listener is rebound on every bind and passes the help icon itself to the owner.
        iv_flow_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.helpClick(iv_flow_desc);
            }
        });

        // Type "1" is a volume package; any other type shows only the subheading text as a service
        // description.
        if ("1".equals(item.getType())) {
            ll_total_flow.setVisibility(View.VISIBLE);
            ll_service_desc.setVisibility(View.GONE);
            String flowValueUnit = item.getFlowValueUnit();
            String countFlowUnit = item.getCountFlowUnit();
            // Total-volume unit codes: "1" is GB, "2" is MB, "3" is TB; any other code leaves the
            // total text unchanged.
            if ("1".equals(flowValueUnit)) {
                ((TextView) helper.getView(R.id.tv_total_flow)).setText(item.getFlowValue() + "GB");
            } else if ("2".equals(flowValueUnit)) {
                ((TextView) helper.getView(R.id.tv_total_flow)).setText(item.getFlowValue() + "MB");
            } else if ("3".equals(flowValueUnit)) {
                ((TextView) helper.getView(R.id.tv_total_flow)).setText(item.getFlowValue() + "TB");
            }
            if (pcrfType) {
                pb_flow.setVisibility(View.VISIBLE);
                ll_month_limit.setVisibility(View.GONE);
                // A percentage is computed only when the package is not in status "2" and both the
                // total and remaining values are present; otherwise the bar shows zero.
                if (!"2".equals(item.getActiveStatus()) && !TextUtils.isEmpty(item.getFlowValue()) && !TextUtils.isEmpty(item.getRemainingFlowValue())) {
                    pb_flow.setMax(100);
                    // Remaining share of the total flow, as a whole percentage rounded down
                    BigDecimal b1 = new BigDecimal(item.getRemainingFlowValue());
                    BigDecimal b2 = new BigDecimal(item.getFlowValue());
                    // Both values are parsed as decimals, so text that is not a number throws
                    // NumberFormatException. Example: remaining 3.5 of 20 gives 350 / 20 = 17.5,
                    // rounded down to 17.
                    int progress = b1.multiply(new BigDecimal("100")).divide(b2, 0, BigDecimal.ROUND_DOWN).intValue();
                    pb_flow.setProgress(progress);
                    // At 20 percent or below the bar takes the warning colour, so 17 is warned and
                    // 21 is not.
                    if (progress <= 20) {
                        pb_flow.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_ef2222)));
                    } else {
                        pb_flow.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(currentSkin == 3 ? R.color.clr_487f70 : R.color.clr_ffba00)));
                    }
                } else {
                    pb_flow.setMax(100);
                    pb_flow.setProgress(0);
                }
                ll_month_surplus_flow.setVisibility(View.VISIBLE);
                tv_month_surplus_flow_title.setText("剩余流量");
                // The remaining amount uses countFlowUnit, with the same code mapping as the
                // total; an empty value shows "- -" in the plain text colour and hides the unit.
                if (!TextUtils.isEmpty(item.getRemainingFlowValue())) {
                    tv_month_surplus_flow.setText(item.getRemainingFlowValue());
                    tv_month_surplus_flow.setTextColor(ContextCompat.getColor(mContext, currentSkin == 3 ? R.color.clr_487f70 : R.color.clr_ffba00));
                    tv_month_surplus_flow_unit.setVisibility(View.VISIBLE);
                    if ("1".equals(countFlowUnit)) {
                        tv_month_surplus_flow_unit.setText(" GB");
                    } else if ("2".equals(countFlowUnit)) {
                        tv_month_surplus_flow_unit.setText(" MB");
                    } else if ("3".equals(countFlowUnit)) {
                        tv_month_surplus_flow_unit.setText(" TB");
                    }
                } else {
                    tv_month_surplus_flow.setText("- -");
                    tv_month_surplus_flow.setTextColor(ContextCompat.getColor(mContext, currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    tv_month_surplus_flow_unit.setVisibility(View.GONE);
                }
            } else {
                pb_flow.setVisibility(View.GONE);
                ll_month_limit.setVisibility(View.VISIBLE);
                // The monthly limit uses its own mapping, where "1" is MB and "2" is GB, the
                // reverse of the total-volume codes; an empty limit leaves the view's earlier
                // text.
                if (!TextUtils.isEmpty(item.getMonthlyLimit())) {
                    tv_month_limit_flow.setText(item.getMonthlyLimit());
                    String monthlyLimitUnit = item.getMonthlyLimitUnit();
                    if ("1".equals(monthlyLimitUnit)) {
                        tv_month_limit_unit.setText(" MB");
                    } else if ("2".equals(monthlyLimitUnit)) {
                        tv_month_limit_unit.setText(" GB");
                    } else if ("3".equals(monthlyLimitUnit)) {
                        tv_month_limit_unit.setText(" TB");
                    }
                }
                ll_month_surplus_flow.setVisibility(View.GONE);
            }
        } else {
            // Non-volume packages hide every volume view, so only the service description remains.
            helper.getView(R.id.pb_flow).setVisibility(View.GONE);
            ll_total_flow.setVisibility(View.GONE);
            ll_month_limit.setVisibility(View.GONE);
            ll_month_surplus_flow.setVisibility(View.GONE);
            ll_service_desc.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_service_desc)).setText(item.getSubheadingCn());
        }

        // Validity unit codes: "0" is days, "1" is months, "2" is years; any other code leaves the
        // text unchanged.
        if ("0".equals(item.getValidityDateUnit())) {
            ((TextView) helper.getView(R.id.tv_validity)).setText(item.getValidityDate() + "天");
        } else if ("1".equals(item.getValidityDateUnit())) {
            ((TextView) helper.getView(R.id.tv_validity)).setText(item.getValidityDate() + "月");
        } else if ("2".equals(item.getValidityDateUnit())) {
            ((TextView) helper.getView(R.id.tv_validity)).setText(item.getValidityDate() + "年");
        }

        ((TextView) helper.getView(R.id.tv_flow_active_time)).setText(!TextUtils.isEmpty(item.getActiveTime()) ? DateTimeUtils.getDateTime(Long.parseLong(item.getActiveTime()), "yyyy-MM-dd") : "- -");
        ((TextView) helper.getView(R.id.tv_flow_expiration_time)).setText(!TextUtils.isEmpty(item.getExpirationTime()) ? DateTimeUtils.getDateTime(Long.parseLong(item.getExpirationTime()), "yyyy-MM-dd") : "- -");
    }

    public interface HelpClickListener {
        void helpClick(View view);
    }

    public void setHelpClickListener(HelpClickListener listener) {
        this.mListener = listener;
    }

    /**
     * convert reads this flag, so it must be set before rows are bound for it to apply to them.
     */
    public void setPcrfType(boolean pcrfFlag) {
        this.pcrfType = pcrfFlag;
    }
}
