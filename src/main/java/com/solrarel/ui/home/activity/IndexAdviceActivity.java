/*
 * Shows the score and written advice for one driving index, picked by the "type" intent extra (1
 * to 5). initView turns the type into an icon, a title and a score read from ReportConstant, and
 * colours a progress bar by that score. It then asks DrivingScorePresenter for suggestions, with
 * this activity as the callback view. When suggestions arrive, onTripSuggestSuccess keeps only the
 * entries whose sub-index matches the type: the SUBTITLE entry becomes the heading, the SUB entry
 * becomes the body, and SUBOTHER entries fill a horizontal card list. initDots then builds one
 * page dot per card, and the scroll listener recolours those dots, so it relies on initDots having
 * already run.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.solrarel.constant.ReportConstant;
import com.solrarel.ui.home.presenter.DrivingScorePresenter;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexAdviceActivity extends BaseActivity implements DrivingScorePresenter.DrivingScoreView {
    private final String TAG = IndexAdviceActivity.class.getSimpleName();

    private RecyclerView recyclerview;
    /**
     * Written by the adapter's convert: the 1-based card number shown after each card title, or
     * empty when there is only one card.
     */
    private String layoutPosition;
    private LinearLayout ll_dots;
    /**
     * One dot per entry in mIndexOtherList, created in initDots; the scroll listener reads it by
     * the same indexes as the list.
     */
    private ImageView[] dotViews;
    /**
     * Index type from the intent: 1 acceleration, 2 deceleration, 3 speed, 4 regeneration, 5 gear;
     * -1 when the extra is absent.
     */
    private int mType;
    private ProgressBar progress;
    private TextView index_title, index_content;
    private ImageView type_image;
    private IndexAdviceAdapter indexAdviceAdapter;
    /**
     * Backing list of the adapter, so entries added here appear after notifyDataSetChanged.
     */
    private final List<TripSuggestResponse.SubSummaryBean> mIndexOtherList = new ArrayList<>();
    private int currentSkin;
    private View hint1;
    private View hint2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index_advice;
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);            // 3：黑夜

        String dateType = getIntent().getStringExtra("dateType");
        // With the default -1 no branch below matches, so the title stays empty and the score
        // stays 0.
        mType = getIntent().getIntExtra("type", -1);
        Log.i(TAG, "dateType: " + dateType + "  type: " + mType);

        recyclerview = findViewById(R.id.recyclerview);
        ll_dots = findViewById(R.id.ll_dots);
        index_title = findViewById(R.id.index_title);
        index_content = findViewById(R.id.index_content);
        type_image = findViewById(R.id.type_image);
        hint1 = findViewById(R.id.hint1);
        hint2 = findViewById(R.id.hint2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexAdviceAdapter = new IndexAdviceAdapter(R.layout.item_index_driving_layout, mIndexOtherList);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(indexAdviceAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int hRange = recyclerView.computeHorizontalScrollRange();          // 总滚动范围
                int hOffset = recyclerView.computeHorizontalScrollOffset();        // 偏移的数量
                // Despite its name this is the width of one page: total scroll range divided by
                // the number of cards.
                int pageCount = hRange / mIndexOtherList.size();
                // Adding half a page before dividing rounds to the nearest page; e.g. range 3000
                // over 3 cards gives 1000 per page, and offset 1600 gives (1600 + 500) / 1000 =
                // page 2.
                int currentPageIndex = (hOffset + (pageCount / 2)) / pageCount;         // 计算当前滚动到哪一页

                // Exactly one dot, the one for the current page, is white; all the others are
                // gray.
                for (int i = 0; i < mIndexOtherList.size(); i++) {
                    if (i == currentPageIndex) {
                        dotViews[i].setImageResource(R.drawable.shape_white_dot);
                    } else {
                        dotViews[i].setImageResource(R.drawable.shape_gray_dot);
                    }
                }
            }
        });

        String title = "";
        int score = 0;
        // Skin 3 picks the white icon variant for each type.
        if (mType == 1) {
            type_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_driving_speed_up_white : R.mipmap.icon_driving_speed_up));
            title = "加速指数";
            score = ReportConstant.AccelerationScore;
        } else if (mType == 2) {
            type_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_driving_speed_down_white : R.mipmap.icon_driving_speed_down));
            title = "减速指数";
            score = ReportConstant.DecelerationScore;
        } else if (mType == 3) {
            type_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_score_speed_white : R.mipmap.icon_score_speed));
            title = "速度指数";
            score = ReportConstant.SpeedScore;
        } else if (mType == 4) {
            type_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_score_braking_white : R.mipmap.icon_score_braking));
            title = "再生制动指数";
            score = ReportConstant.RegenerationScore;
        } else if (mType == 5) {
            type_image.setImageDrawable(ContextCompat.getDrawable(this, currentSkin == 3 ? R.mipmap.icon_shift_white : R.mipmap.icon_shift));
            title = "换挡";
            score = ReportConstant.ShiftScore;
        }
        SystemUiUtils.showActionBar(this, title).setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexAdviceActivity.this.finish();
            }
        });

        // Copied into an effectively final local so that the click lambda can capture it.
        int finalScore = score;
        findViewById(R.id.tv_all).setOnClickListener(view -> {
            Intent intent = new Intent(this, DrivingAdviceActivity.class);
            // Passes on the "tips" extra this screen received, unchanged, together with the score
            // and date type.
            intent.putExtra("tips",getIntent().getStringExtra("tips"));
            intent.putExtra("score", finalScore);
            intent.putExtra("dateType", dateType);
            startActivity(intent);
        });

        // Returns at once; the result arrives later through onTripSuggestSuccess or
        // onTripSuggestError.
        requestAdviceData(dateType, mType, finalScore);

        progress = findViewById(R.id.progress);
        // A score above 100 is shown as 0.
        int progressValue = finalScore > 100 ? 0 : finalScore;
        progress.setProgress(progressValue);          // 设置进度
        // Bands are: below 40 red, 40 to 69 yellow, 70 and above green; e.g. a score of 65 gets
        // the yellow drawable.
        if (progressValue < 40) {
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_red_bg));
        } else if (40 <= progressValue && progressValue < 70) {
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_yellow_bg));
        } else {
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape_horizontal_green_bg));
        }
    }

    /**
     * 获得驾驶建议数据[请求]
     */
    private void requestAdviceData(String dateType, int type, int score) {
        // The loading indicator is hidden again by either the success or the error callback.
        showLoading();
        // A new presenter is made on each request and given this activity as its view.
        DrivingScorePresenter presenter = new DrivingScorePresenter();
        presenter.setDrivingScoreView(IndexAdviceActivity.this);
        presenter.getTripSuggest(dateType, type, score);
    }

    /**
     * This screen asks only for trip suggestions, so the other callbacks of the view interface do
     * nothing here.
     */
    @Override
    public void onTripDateSelectionSuccess(List<TripDateSelectionResponse> tripDates) {

    }

    @Override
    public void onTripDateSelectionError(String msg) {

    }

    @Override
    public void onDayDrivingScoreTripSuccess(DrivingScoreDayResponse tripDates) {

    }

    @Override
    public void onDayDrivingScoreTripError(String msg) {

    }

    @Override
    public void onLastTripSuccess(LastTripResponse tripLastResponse) {

    }

    @Override
    public void onLastTripError(String msg) {

    }

    @Override
    public void onHighScoreSuccess(TripHighScoreResponse tripHighScoreResponse) {

    }

    @Override
    public void onHighScoreError(String msg) {

    }

    @Override
    public void onTripSuggestSuccess(TripSuggestResponse tripSuggestResponse) {
        hideLoading();
        Log.i(TAG, "onTripSuggestSuccess()");
        // With a null or empty summary, nothing is filled in beyond hiding the loading indicator.
        if (tripSuggestResponse.getSubSummary() != null && !tripSuggestResponse.getSubSummary().isEmpty()) {
            index_title.setText(inDexTitleString(tripSuggestResponse.getSubSummary()));
            index_content.setText(inDexContentString(tripSuggestResponse.getSubSummary()));

            // Matching SUBOTHER entries are appended to mIndexOtherList in the order the response
            // gives them.
            for (int i = 0; i < tripSuggestResponse.getSubSummary().size(); i++) {
                if (TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getType(), "SUBOTHER")) {
                    if (mType == 1 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Acceleration")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 2 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Deceleration")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 3 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Speed")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 4 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Regeneration")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                    if (mType == 5 && TextUtils.equals(tripSuggestResponse.getSubSummary().get(i).getSubIndex(), "Gear")) {
                        mIndexOtherList.add(tripSuggestResponse.getSubSummary().get(i));
                    }
                }
            }
            indexAdviceAdapter.notifyDataSetChanged();
            // INVISIBLE rather than GONE keeps the hints' layout space when there are no cards.
            hint1.setVisibility(indexAdviceAdapter.getData().size() == 0 ? View.INVISIBLE : View.VISIBLE);
            hint2.setVisibility(indexAdviceAdapter.getData().size() == 0 ? View.INVISIBLE : View.VISIBLE);
            // Runs after the list is filled, so the dot count equals the card count.
            initDots();
        }
    }

    @Override
    public void onTripSuggestError(String msg) {
        hideLoading();
    }

    /**
     * Scans the whole list; if several SUBTITLE entries match the type, the last one wins, and an
     * empty string is returned when none match.
     */
    private String inDexTitleString(List<TripSuggestResponse.SubSummaryBean> list) {
        String inDexTitle = "";
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getType(), "SUBTITLE")) {
                if (mType == 1 && TextUtils.equals(list.get(i).getSubIndex(), "Acceleration")) {
                    inDexTitle = list.get(i).getCn();
                }
                if (mType == 2 && TextUtils.equals(list.get(i).getSubIndex(), "Deceleration")) {
                    inDexTitle = list.get(i).getCn();
                }
                if (mType == 3 && TextUtils.equals(list.get(i).getSubIndex(), "Speed")) {
                    inDexTitle = list.get(i).getCn();
                }
                if (mType == 4 && TextUtils.equals(list.get(i).getSubIndex(), "Regeneration")) {
                    inDexTitle = list.get(i).getCn();
                }
                if (mType == 5 && TextUtils.equals(list.get(i).getSubIndex(), "Gear")) {
                    inDexTitle = list.get(i).getCn();
                }
            }
        }
        return inDexTitle;
    }

    /**
     * Same matching as inDexTitleString, but for entries of type SUB; the last match wins and the
     * result is empty when there is none.
     */
    private String inDexContentString(List<TripSuggestResponse.SubSummaryBean> list) {
        String inDexContent = "";
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getType(), "SUB")) {
                if (mType == 1 && TextUtils.equals(list.get(i).getSubIndex(), "Acceleration")) {
                    inDexContent = list.get(i).getCn();
                }
                if (mType == 2 && TextUtils.equals(list.get(i).getSubIndex(), "Deceleration")) {
                    inDexContent = list.get(i).getCn();
                }
                if (mType == 3 && TextUtils.equals(list.get(i).getSubIndex(), "Speed")) {
                    inDexContent = list.get(i).getCn();
                }
                if (mType == 4 && TextUtils.equals(list.get(i).getSubIndex(), "Regeneration")) {
                    inDexContent = list.get(i).getCn();
                }
                if (mType == 5 && TextUtils.equals(list.get(i).getSubIndex(), "Gear")) {
                    inDexContent = list.get(i).getCn();
                }
            }
        }
        return inDexContent;
    }

    @Override
    public void initData() {

    }

    /**
     * All dots share one LayoutParams object with 10-pixel side margins and are added to ll_dots
     * in list order.
     */
    private void initDots() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        dotViews = new ImageView[mIndexOtherList.size()];
        for (int i = 0; i < mIndexOtherList.size(); i++) {
            ImageView imgview = new ImageView(this);
            imgview.setLayoutParams(params);
            imgview.setImageResource(R.drawable.shape_gray_dot);
            if (i == 0) {
                imgview.setSelected(true);
            } else {
                imgview.setSelected(false);
            }
            dotViews[i] = imgview;
            // Only dot 0 is white at first; the scroll listener takes over colouring once the list
            // moves.
            dotViews[0].setImageResource(R.drawable.shape_white_dot);
            ll_dots.addView(dotViews[i]);
        }
    }

    /**
     * Keeps its own reference to the same list passed to the base adapter, so convert can check
     * how many cards there are.
     */
    private class IndexAdviceAdapter extends BaseQuickAdapter<TripSuggestResponse.SubSummaryBean, BaseViewHolder> {
        private List<TripSuggestResponse.SubSummaryBean> data;

        public IndexAdviceAdapter(int layoutResId, List<TripSuggestResponse.SubSummaryBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, TripSuggestResponse.SubSummaryBean item) {
            // Numbers appear only when there are two or more cards; e.g. the second of three cards
            // gets "2".
            if (data.size() > 1) {
                layoutPosition = (helper.getLayoutPosition() + 1) + "";
                Log.i("layoutPosition", "position: " + layoutPosition);
            } else {
                layoutPosition = "";
            }
            TextView title_text = helper.getView(R.id.title_text);
            TextView content_text = helper.getView(R.id.content_text);
            // The sub-index chooses the title prefix, and the shared layoutPosition value is
            // appended to it.
            if(TextUtils.equals(item.getSubIndex(),"Acceleration")){
                title_text.setText("加速建议 " + layoutPosition);
            }else if(TextUtils.equals(item.getSubIndex(),"Deceleration")){
                title_text.setText("減速建议 " + layoutPosition);
            }else if(TextUtils.equals(item.getSubIndex(),"Speed")){
                title_text.setText("速度建议 " + layoutPosition);
            }else if(TextUtils.equals(item.getSubIndex(),"Regeneration")){
                title_text.setText("再生制动建议 " + layoutPosition);
            }else if(TextUtils.equals(item.getSubIndex(),"Gear")){
                title_text.setText("换挡建议 " + layoutPosition);
            }
            // The card body is the entry's getCn text.
            content_text.setText(item.getCn());
        }
    }
}
