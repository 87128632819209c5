/*
 * Shows one group of trip eco-scores as a strip of progress bars, one per trip, with a time label
 * on each and a date on the first. convert binds each trip. A selected trip's bar is coloured by
 * its score through setProgress, and an unselected one gets the neutral drawable. A score above
 * 100 is drawn as an empty bar. A tap on a bar is passed to the registered OnSubItemClickListener
 * with the trip's position, id, score and travel date. When QDSkinManager reports skin 3, every
 * drawable is swapped for its _white variant.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.DrivingScoreDayResponse;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.utils.DateTimeUtils;

import java.util.List;

public class TripScoreChildAdapter extends BaseQuickAdapter<DrivingScoreDayResponse.EcoTripScoreListBean, BaseViewHolder> {
    private boolean mIsDefault;
    /**
     * This is the same list handed to super, so its size is the item count used to spot the last
     * row.
     */
    private List<DrivingScoreDayResponse.EcoTripScoreListBean> mList;
    private OnSubItemClickListener mOnSubItemClickListener;
    private Context mContext;

    public TripScoreChildAdapter(Context context, int layoutResId, List<DrivingScoreDayResponse.EcoTripScoreListBean> data, boolean isDefault) {
        super(layoutResId, data);
        mIsDefault = isDefault;
        mList = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DrivingScoreDayResponse.EcoTripScoreListBean ecoTripScoreListBean) {
        TextView dateText = holder.getView(R.id.day_text);
        TextView hourText = holder.getView(R.id.hour_text);
        ProgressBar progressBar = holder.getView(R.id.progress);
        View view = holder.getView(R.id.view);
        // Hides the separator only on the last item. With 3 trips, position 2 gives 2 + 1 == 3, so
        // it is GONE, while positions 0 and 1 stay VISIBLE.
        view.setVisibility(mList.size() == holder.getLayoutPosition() + 1 ? View.GONE : View.VISIBLE);
        // Only a selected trip gets a red, yellow or green band; every unselected trip uses the
        // default drawable, whatever its score.
        if (ecoTripScoreListBean.isSelect()) {
            //处于选中状态
            if (ecoTripScoreListBean.getEcoScore() > 100) {
                // A score above 100 is shown as no progress. Since 0 is below 40, setProgress
                // picks the red drawable for it.
                setProgress(0, progressBar);
            } else {
                setProgress(ecoTripScoreListBean.getEcoScore(), progressBar);
            }
        } else if (ecoTripScoreListBean.getEcoScore() > 100) {
            // An unselected trip with a score above 100 also shows an empty bar, but with the
            // default drawable rather than a coloured one.
            progressBar.setProgress(0);
            if (QDSkinManager.getCurrentSkin(mContext) == 3) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg_white));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg));
            }
        } else {
            progressBar.setProgress(ecoTripScoreListBean.getEcoScore());
            if (QDSkinManager.getCurrentSkin(mContext) == 3) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg_white));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_default_bg));
            }
        }

        // Only position 0 shows the date as MM/dd. Later items use INVISIBLE, not GONE, so the
        // label still takes up its layout space.
        if (holder.getLayoutPosition() == 0) {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(DateTimeUtils.getDateTime(ecoTripScoreListBean.getTravelDate(), "MM/dd"));
        } else {
            dateText.setVisibility(View.INVISIBLE);
        }
        Log.i(TAG, "convert(): mIsDefault: " + mIsDefault + "  position: " + holder.getLayoutPosition());
        // Two-line label: the HH:mm time, a line break, then the am/pm marker from DateTimeUtils
        // in lower case.
        hourText.setText(DateTimeUtils.getDateTime(ecoTripScoreListBean.getTravelDate(), "HH:mm") + "\n" + DateTimeUtils.amOrPm(ecoTripScoreListBean.getTravelDate()).toLowerCase());

        // Views are recycled, so a fresh listener is set on each bind. It captures the bean just
        // bound and reads the layout position at click time.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setOnSubItemClickListener has been called.
                if (mOnSubItemClickListener != null) {
                    mOnSubItemClickListener.subClick(v, holder.getLayoutPosition(), ecoTripScoreListBean.getId(), ecoTripScoreListBean.getEcoScore(), ecoTripScoreListBean.getTravelDate());
                }
            }
        });
    }

    //设置监听
    public void setOnSubItemClickListener(OnSubItemClickListener subItemClickListener) {
        this.mOnSubItemClickListener = subItemClickListener;
    }

    /**
     * Callback for a tapped bar, giving the view, its position within this group, the trip id, its
     * eco score and its travel date.
     */
    public interface OnSubItemClickListener {
        void subClick(View v, int position, int id, int score, long date);
    }

    /**
     * Sets the progress, then chooses the band: below 40 is red, 40 to 69 is yellow, 70 and up is
     * green. For example 39 gives red, 55 gives yellow and 70 gives green. Skin 3 picks the _white
     * drawable of the same colour.
     */
    private void setProgress(int progress, ProgressBar progressBar) {
        progressBar.setProgress(progress);
        if (progress < 40) {
            if (QDSkinManager.getCurrentSkin(mContext) == 3) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_red_bg_white));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_red_bg));
            }
        } else if (40 <= progress && progress < 70) {
            if (QDSkinManager.getCurrentSkin(mContext) == 3) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_yellow_bg_white));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_yellow_bg));
            }
        } else {
            if (QDSkinManager.getCurrentSkin(mContext) == 3) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_green_bg_white));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_progress_score_green_bg));
            }
        }
    }
}
