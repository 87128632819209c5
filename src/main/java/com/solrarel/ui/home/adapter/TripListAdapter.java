/*
 * Shows trips grouped by day as expandable rows. Each row has a header with the day, a trip count
 * and an arrow, and when expanded it holds one inflated child view per trip. Tapping a header
 * flips that group's open flag and rebinds the whole list, and tapping a child opens the trip
 * detail screen for its tripId. favoriteSwitch limits both the count and the children to favourite
 * trips. setContext must be called before the first bind, because convert uses the stored context
 * and inflater.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.TripEntity;
import com.solrarel.bean.TripListsEntity;
import com.solrarel.ui.home.activity.TripDetailActivity;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.ImageLoadUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TripListAdapter extends BaseQuickAdapter<TripListsEntity, BaseViewHolder> {


    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<TripListsEntity> data;
    private String din;
    /**
     * When true, header counts come from getNumFavouriteTrips and only favourite children are
     * added. A change shows only after the rows rebind.
     */
    private boolean favoriteSwitch;

    public boolean isFavoriteSwitch() {
        return favoriteSwitch;
    }

    public void setFavoriteSwitch(boolean favoriteSwitch) {
        this.favoriteSwitch = favoriteSwitch;
    }

    public void setContext(Context context) {
        mContext = context;
        // convert uses the inflater built here to create child rows, so without this call the
        // first bind throws NullPointerException.
        layoutInflater = LayoutInflater.from(context);
    }

    public TripListAdapter(int layoutResId, List<TripListsEntity> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TripListsEntity item) {
            helper.setOnClickListener(R.id.ll_trike_top, v -> {
                // The open state lives on the item, so it survives view recycling.
                // notifyDataSetChanged rebinds every row, not just this one.
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            });

            if (item.isNeedShowTopLine()) {
                helper.getView(R.id.line_top).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.line_top).setVisibility(View.INVISIBLE);
            }

            if (item.isNeedShowBottomLine()) {
                helper.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
                // The bottom line and the left divider share one flag, and each child's left line
                // below follows the same flag.
                helper.getView(R.id.line_left_divde).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
                helper.getView(R.id.line_left_divde).setVisibility(View.INVISIBLE);
            }

            helper.setText(R.id.tv_time, getDateString(item.getStartTime()));
            // In favourite mode the count comes from getNumFavouriteTrips, otherwise from the size
            // of the full trip list. The stroke text resource is then appended.
            helper.setText(R.id.tv_trick, (favoriteSwitch ? item.getNumFavouriteTrips() : item.getTrips().size()) + mContext.getResources().getString(R.string.stroke_text));
            helper.setImageResource(R.id.iv_status, item.isOpen() ? R.mipmap.icon_trip_arrow_up : R.mipmap.icon_trip_arrow_down);
            List<TripEntity> trips = item.getTrips();
            LinearLayout llContainer = helper.getView(R.id.trick_parent);
            if (item.isOpen()) {
                // Cleared first because a recycled row may still hold children from another group.
                llContainer.removeAllViews();
                 int i = 0;
                for (TripEntity trip : trips) {
                    Log.e(TAG, "convert: " + i++);
                    // Inflated with a null parent, so the layout params in the child's XML root
                    // are not applied, and LinearLayout supplies its default params on addView.
                    View childView = layoutInflater.inflate(R.layout.item_trip_list_child, null);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TripDetailActivity.class);
                            // The detail screen receives only the tripId extra.
                            intent.putExtra("tripId", trip.getTripId());
                            mContext.startActivity(intent);
                        }
                    });
                    View lineLeft = childView.findViewById(R.id.line_left);
                    if (item.isNeedShowBottomLine()) {
                        lineLeft.setVisibility(View.VISIBLE);
                    } else {
                        lineLeft.setVisibility(View.INVISIBLE);
                    }

                    TextView tv_alltrick = childView.findViewById(R.id.tv_all_trick);
                    TextView tv_start = childView.findViewById(R.id.tv_start);
                    TextView tv_end = childView.findViewById(R.id.tv_end);
                    TextView tv_price = childView.findViewById(R.id.tv_price);
                    ImageView img_map = childView.findViewById(R.id.img_map);
                    View img_collect = childView.findViewById(R.id.img_collect);
                    img_collect.setVisibility(trip.getIsFavouriteTrip() ? View.VISIBLE : View.GONE);
                    DecimalFormat df = new DecimalFormat("0.0");
                    // Formats to one decimal, rounding half up: "12.34" gives "12.3" and "5" gives
                    // "5.0". An empty or null string shows "--", and a non-numeric one throws
                    // NumberFormatException.
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    if (!TextUtils.isEmpty(trip.getDistance())) {
                        tv_alltrick.setText(df.format(Double.parseDouble(trip.getDistance())));
                    } else {
                        tv_alltrick.setText("--");
                    }
                    if (!TextUtils.isEmpty(trip.getCost())) {
                        tv_price.setText("¥" + df.format(Double.parseDouble(trip.getCost())));
                    } else {
                        tv_price.setText("¥ --");
                    }
                    // Shows hour and minute plus a lower-case am or pm from getMinTime, so 14:05
                    // becomes "14:05 pm".
                    tv_start.setText(DateTimeUtils.getDateTime(trip.getStartTime(), "HH:mm") + " " + getMinTime(trip.getStartTime()));
                    tv_end.setText(DateTimeUtils.getDateTime(trip.getEndTime(), "HH:mm") + " " + getMinTime(trip.getEndTime()));
                    ImageLoadUtils.loadImageView(mContext, trip.getMapUrl(), img_map);
                    /**
                     * 根据收藏开关显示行程数据
                     */
                    if (favoriteSwitch) {
                        if (trip.getIsFavouriteTrip()){
                            llContainer.addView(childView);
                        }
                    } else {
                        llContainer.addView(childView);
                    }
                }
            } else {
                // A closed group shows no children, and clearing here also empties a recycled
                // container.
                llContainer.removeAllViews();
            }
    }

    /**
     * 同一天返回"今天"，否则返回 yyyy/MM/dd 格式的日期
     *
     * @param time
     */
    public String getDateString(long time) {
        // Both dates are formatted in the default time zone, so "today" means the device's
        // calendar day. Otherwise the trip's own yyyy/MM/dd string is returned.
        Date date1 = new Date();
        Date date2 = new Date(time);
        String dateStr1 = new SimpleDateFormat("yyyy/MM/dd").format(date1);
        String dateStr2 = new SimpleDateFormat("yyyy/MM/dd").format(date2);
        if (TextUtils.equals(dateStr1, dateStr2)) {
            return mContext.getResources().getString(R.string.today);
        }
        return dateStr2;
    }

    /**
     * 判断是上午还是下午
     *
     * @param time
     * @return am==上午 pm==下午
     */
    public String getMinTime(long time) {
        Date date = new Date(time);
        // The English locale gives the marker as AM or PM whatever the device language, and it is
        // then lower-cased.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("a", Locale.ENGLISH);
        return simpleDateFormat.format(date).toLowerCase();
    }

    public void setDin(String din) {
        this.din = din;
    }
}
