/*
 * Shows driving advice for one score: it reads tips, score and dateType from the launching intent,
 * shows the tips text, and asks a DrivingScorePresenter for trip suggestions. The success callback
 * filters the response into two lists that back two horizontal RecyclerViews, then builds one
 * indicator dot per evaluation item. A scroll listener on the evaluation list works out which item
 * sits nearest the scroll position and highlights that dot. Tapping an item's more link opens
 * IndexAdviceActivity with a numeric index type and the same dateType, score and tips. Only the
 * trip-suggestion callbacks of the presenter view act here.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.DrivingScoreDayResponse;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.TripDateSelectionResponse;
import com.solrarel.bean.TripHighScoreResponse;
import com.solrarel.bean.TripSuggestResponse;
import com.solrarel.ui.home.presenter.DrivingScorePresenter;
import com.solrarel.ui.home.widget.CommonPageStateView;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶建议
 */
public class DrivingAdviceActivity extends BaseActivity implements DrivingScorePresenter.DrivingScoreView {

    private TextView tips_text;
    private RecyclerView trip_evaluation_recyclerview, other_recyclerview;
    private String mTips, mDateType;
    private int mScore;
    private final String TAG = DrivingAdviceActivity.class.getSimpleName();
    /**
     * Final and shared with tripEvaluationAdapter, so items added in onTripSuggestSuccess show up
     * after notifyDataSetChanged. It holds only sub-summaries typed SUB.
     */
    private final List<TripSuggestResponse.SubSummaryBean> mAdviceList = new ArrayList<>();
    /**
     * Backs otherAdviceAdapter the same way. It holds only summaries typed SUMOTHER that pass the
     * engine-type check.
     */
    private final List<TripSuggestResponse.SummaryBean> mOtherList = new ArrayList<>();
    private OtherAdviceAdapter otherAdviceAdapter;
    private TripEvaluationAdapter tripEvaluationAdapter;
    private LinearLayout ll_dots;
    private CommonPageStateView pageView;
    /**
     * Holds one dot per entry of mAdviceList, built by initDots; the scroll listener indexes it by
     * item position.
     */
    private ImageView[] dotViews;
    /**
     * Read once in initView; a value of 3 makes the evaluation adapter pick the white icon
     * variants.
     */
    private int currentSkin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driving_advice;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "驾驶建议");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Missing extras give null strings and a score of 0. The same three values are forwarded
        // when IndexAdviceActivity is opened.
        mTips = getIntent().getStringExtra("tips");
        mScore = getIntent().getIntExtra("score", 0);
        mDateType = getIntent().getStringExtra("dateType");
        pageView = findViewById(R.id.pageView);
        tips_text = findViewById(R.id.tips_text);
        tips_text.setText(mTips);
        trip_evaluation_recyclerview = findViewById(R.id.trip_evaluation_recyclerview);
        other_recyclerview = findViewById(R.id.other_recyclerview);
        ll_dots = findViewById(R.id.ll_dots);
        // Each list gets its own horizontal layout manager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(this);
        firstLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tripEvaluationAdapter = new TripEvaluationAdapter(R.layout.item_trip_evaluation_layout, mAdviceList);
        trip_evaluation_recyclerview.setLayoutManager(firstLayoutManager);
        trip_evaluation_recyclerview.setAdapter(tripEvaluationAdapter);
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(this);
        secondLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        otherAdviceAdapter = new OtherAdviceAdapter(R.layout.item_other_advice_layout, mOtherList);
        other_recyclerview.setLayoutManager(secondLayoutManager);
        other_recyclerview.setAdapter(otherAdviceAdapter);
        trip_evaluation_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // offset receives the total scrollable width and extent the current horizontal
                // scroll position.
                int offset = recyclerView.computeHorizontalScrollRange();
                int extent = recyclerView.computeHorizontalScrollOffset();
                // Item width is the range divided by the item count, and adding half a width
                // rounds to the nearest item. For example, 3 items over a range of 3000 give 1000
                // each; a scroll position of 1600 gives (1600 + 500) / 1000 = 2, so the third dot
                // turns white and the rest gray.
                int itemWidth = offset / mAdviceList.size();
                int selectPosition = (extent + itemWidth / 2) / itemWidth;
                for (int i = 0; i < mAdviceList.size(); i++) {
                    if (i == selectPosition) {
                        dotViews[i].setImageResource(R.drawable.shape_white_dot);
                    } else {
                        dotViews[i].setImageResource(R.drawable.shape_gray_dot);
                    }
                }
            }
        });
        // The request runs last, after the adapters and tips text are in place.
        requestData(mDateType, mScore);
    }

    /**
     * Shows loading, then creates a new presenter with this activity as its view and asks for
     * suggestions using the intent's date type and score. The second argument is passed as 0.
     */
    private void requestData(String mDateType, int mScore) {
        showLoading();
        DrivingScorePresenter mDrivingScorePresenter = new DrivingScorePresenter();
        mDrivingScorePresenter.setDrivingScoreView(this);
        mDrivingScorePresenter.getTripSuggest(mDateType, 0, mScore);
    }

    /**
     * This and the other empty callbacks are left blank because this screen only requests trip
     * suggestions.
     */
    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> date) {

    }

    @Override
    public void onTripDateSelectionError(String errorMsg) {

    }

    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse response) {

    }

    @Override
    public void onDayDrivingScoreTripError(String errorMsg) {

    }

    @Override
    public void onLastTripSuccess(LastTripResponse response) {

    }

    @Override
    public void onLastTripError(String errorMsg) {

    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse response) {

    }

    @Override
    public void onHighScoreError(String errorMsg) {

    }

    @Override
    public void onTripSuggestSuccess(TripSuggestResponse response) {
        // Loading is hidden first, whatever the response contains.
        hideLoading();
        Log.i(TAG, "onTripSuggestSuccess()");
        // Keeps only sub-summaries whose type equals SUB. TextUtils.equals accepts null, so an
        // item with a null type is skipped rather than failing.
        if (response.getSubSummary() != null && !response.getSubSummary().isEmpty()) {
            for (int i = 0; i < response.getSubSummary().size(); i++) {
                if (TextUtils.equals(response.getSubSummary().get(i).getType(), "SUB")) {
                    mAdviceList.add(response.getSubSummary().get(i));
                }
            }
        }
        tripEvaluationAdapter.notifyDataSetChanged();
        if (response.getSummary() != null && !response.getSummary().isEmpty()) {
            for (int i = 0; i < response.getSummary().size(); i++) {
                // SUMOTHER summaries are always kept for electric cars. Otherwise a summary is
                // kept only when its first engineType entry is ALL.
                if (TextUtils.equals(response.getSummary().get(i).getType(), "SUMOTHER")) {
                    if (CarInfoManager.isElect) {
                        mOtherList.add(response.getSummary().get(i));
                    } else {
                        if (TextUtils.equals(response.getSummary().get(i).getEngineType().get(0), "ALL")) {
                            mOtherList.add(response.getSummary().get(i));
                        }
                    }
                }
            }
        }
        otherAdviceAdapter.notifyDataSetChanged();
        // Dots are built after the list is filled, since their count is taken from
        // mAdviceList.size().
        initDots();
        // The error state shows only when both lists are empty; either list having items is enough
        // to hide the page state view.
        if (mAdviceList.isEmpty() && mOtherList.isEmpty()) {
            pageView.showError("");
        } else {
            pageView.hide();
        }
    }

    @Override
    public void onTripSuggestError(String errorMsg) {
        // Shows the same empty error state as a response that has nothing to display.
        hideLoading();
        pageView.showError("");

    }

    /**
     * Binds each other-advice summary's title and body text.
     */
    private class OtherAdviceAdapter extends BaseQuickAdapter<TripSuggestResponse.SummaryBean, BaseViewHolder> {
        public OtherAdviceAdapter(int layoutResId, @Nullable List<TripSuggestResponse.SummaryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TripSuggestResponse.SummaryBean item) {
            TextView titleText = holder.getView(R.id.title_text);
            TextView contentText = holder.getView(R.id.content_text);
            titleText.setText(item.getCnTitle());
            contentText.setText(item.getCn());
        }
    }

    /**
     * Binds one evaluation item: its content text, an icon and label chosen by subIndex, and a
     * more link to per-index advice.
     */
    private class TripEvaluationAdapter extends BaseQuickAdapter<TripSuggestResponse.SubSummaryBean, BaseViewHolder> {

        public TripEvaluationAdapter(int layoutResId, @Nullable List<TripSuggestResponse.SubSummaryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TripSuggestResponse.SubSummaryBean item) {
            ImageView typeImage = holder.getView(R.id.type_image);
            TextView typeText = holder.getView(R.id.type_text);
            TextView contentText = holder.getView(R.id.content_text);
            TextView moreText = holder.getView(R.id.more_text);
            // Underlines the more link by setting the paint flag directly, with anti-aliasing on.
            moreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            moreText.getPaint().setAntiAlias(true);
            contentText.setText(item.getCn());
            // Five subIndex values are recognised. Any other value sets neither icon nor label in
            // this method.
            if (TextUtils.equals(item.getSubIndex(), "Acceleration")) {//加速
                typeImage.setImageDrawable(ContextCompat.getDrawable(mContext, currentSkin == 3 ? R.mipmap.icon_driving_speed_up_white : R.mipmap.icon_driving_speed_up));
                typeText.setText("加速指数");
            } else if (TextUtils.equals(item.getSubIndex(), "Deceleration")) {//减速
                typeImage.setImageDrawable(ContextCompat.getDrawable(mContext, currentSkin == 3 ? R.mipmap.icon_driving_speed_down_white : R.mipmap.icon_driving_speed_down));
                typeText.setText("減速指数");
            } else if (TextUtils.equals(item.getSubIndex(), "Speed")) {//速度
                typeImage.setImageDrawable(ContextCompat.getDrawable(mContext, currentSkin == 3 ? R.mipmap.icon_score_speed_white : R.mipmap.icon_score_speed));
                typeText.setText("速度指数");
            } else if (TextUtils.equals(item.getSubIndex(), "Regeneration")) {//再生制动
                typeImage.setImageDrawable(ContextCompat.getDrawable(mContext, currentSkin == 3 ? R.mipmap.icon_score_braking_white : R.mipmap.icon_score_braking));
                typeText.setText("再生制动");
            } else if (TextUtils.equals(item.getSubIndex(), "Gear")) {//换挡
                typeImage.setImageDrawable(ContextCompat.getDrawable(mContext, currentSkin == 3 ? R.mipmap.icon_shift_white : R.mipmap.icon_shift));
                typeText.setText("换挡指数");
            }
            // The listener captures item, so a click uses the item that was bound when this
            // listener was set.
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TripEvaluationAdapter.this.mContext, IndexAdviceActivity.class);
                    // Maps subIndex to 1 through 5 in the same order as the icons above; an
                    // unrecognised value sends 0.
                    int indexType = 0;
                    if (TextUtils.equals(item.getSubIndex(), "Acceleration")) {//加速
                        indexType = 1;
                    } else if (TextUtils.equals(item.getSubIndex(), "Deceleration")) {//减速
                        indexType = 2;
                    } else if (TextUtils.equals(item.getSubIndex(), "Speed")) {//速度
                        indexType = 3;
                    } else if (TextUtils.equals(item.getSubIndex(), "Regeneration")) {//再生制动
                        indexType = 4;
                    } else if (TextUtils.equals(item.getSubIndex(), "Gear")) {//换挡
                        indexType = 5;
                    }
                    intent.putExtra("dateType", mDateType);
                    intent.putExtra("type", indexType);
                    intent.putExtra("score", mScore);
                    intent.putExtra("tips", mTips);
                    DrivingAdviceActivity.this.startActivity(intent);
                }
            });


        }

        /**
         * Maps Acceleration, Deceleration, Speed and Regeneration to 1 through 4; any other value,
         * Gear included, gives 0.
         */
        private int getIndexType(String index) {
            int indexType = 0;
            if (TextUtils.equals(index, "Acceleration")) {//加速
                indexType = 1;
            } else if (TextUtils.equals(index, "Deceleration")) {//减速
                indexType = 2;
            } else if (TextUtils.equals(index, "Speed")) {//速度
                indexType = 3;
            } else if (TextUtils.equals(index, "Regeneration")) {//再生制动
                indexType = 4;
            }
            return indexType;
        }
    }

    /**
     * Builds the indicator row with one gray dot per evaluation item. All dots share one
     * LayoutParams with 10-pixel side margins, and the first dot is white and selected to mark the
     * starting position.
     */
    private void initDots() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        dotViews = new ImageView[mAdviceList.size()];

        for (int i = 0; i < mAdviceList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.shape_gray_dot);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            dotViews[i] = imageView;
            // Runs on every pass and leaves dot 0 white. With no items the loop never runs, and
            // dotViews stays an empty array.
            dotViews[0].setImageResource(R.drawable.shape_white_dot);
            ll_dots.addView(imageView);
        }
    }
}
