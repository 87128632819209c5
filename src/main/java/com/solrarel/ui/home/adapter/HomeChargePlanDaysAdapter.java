/*
 * Draws week-day cells for a charging plan, each styled by three inputs: whether the day is chosen
 * (type), whether scheduling is enabled, and whether the current skin is 3. The enable flag is
 * fixed at construction and has no setter, so a different state needs a new adapter. The skin is
 * read again on every bind. Text color and background are set in every branch, so recycled cells
 * never keep an earlier style.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.ChargingPlanDateBean;
import com.beltatra.manager.QDSkinManager;

import java.util.List;

public class HomeChargePlanDaysAdapter extends BaseQuickAdapter<ChargingPlanDateBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Boxed, but always assigned from a primitive in the constructor, so it is never null when
     * unboxed in convert.
     */
    private Boolean mEnableScheduleType;

    public HomeChargePlanDaysAdapter(Context context, int layoutResId, List<ChargingPlanDateBean> data,boolean enable) {
        super(layoutResId, data);
        mContext = context;
        mEnableScheduleType = enable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargingPlanDateBean item) {
        TextView textView = helper.getView(R.id.week_day);
        textView.setText(item.getWeekDay());
           // Type 0 means unselected; any other value, negatives included, gets the selected
           // styling.
           int type=item.getType();
        int currentSkin = QDSkinManager.getCurrentSkin(mContext);
        // Enabled: unselected days get skin-dependent text on a transparent background, while
        // selected days get a filled circle, e.g. skin 3 and type 1 give white text on
        // shape_charging_date_circle_select_white.
        if(mEnableScheduleType){
            if (type==0){
                if(currentSkin==3){
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_666666));
                }else{
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_ffffffff));
                }
                // Resetting to transparent removes the circle a recycled cell may still hold from
                // a selected day.
                textView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
            }else {
                if(currentSkin==3){
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_ffffff));
                }else{
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_ff000000));
                }

                if(currentSkin==3){
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_charging_date_circle_select_white));
                }else{
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_charging_date_circle_select));
                }

            }
        }else{
            // Disabled: muted greys throughout; unselected text is 999999 under skin 3 and 666666
            // otherwise, and selected days sit on a solid grey circle that is 999999 or 666666 by
            // skin.
            if (type==0){
                if(currentSkin==3){
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_999999));
                }else{
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_666666));
                }

                textView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
            }else {
                if(currentSkin==3){
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_ffffff));
                }else{
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.clr_999999));
                }
                if(currentSkin==3){
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_cirlce_solid_999999));
                }else{
                    textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_cirlce_solid_666666));
                }

            }
        }
    }
}
