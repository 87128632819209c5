/*
 * Renders remote-control tiles, each a label plus an icon chosen from the tile's text, the current
 * skin and two flags. canClick governs the engine-off tile: when false it greys the label, swaps
 * in a disabled icon and ignores taps. CarInfoManager.isPARENT turns the flash-and-horn tile into
 * a flash-only tile. Each bind installs a fresh click listener that hands the tile's icon view and
 * item to the registered OnItemViewListener, and sets a 20 dp top margin.
 */
package com.solrarel.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrarel.R;
import com.solrarel.bean.TabBean;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.manager.QDSkinManager;

import java.util.List;

public class TabRoAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {
    public OnItemViewListener onItemViewListener;
    Context context;
    int type;

    /**
     * Read on each bind and again on each tap. Changing it alters tap handling at once, but the
     * label colour and icon change only when the tile rebinds.
     */
    private boolean canClick;

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public TabRoAdapter(int layoutResId, List<TabBean> data, Context context, int type, boolean canClick) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.canClick = canClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {

        TextView tv = helper.getView(R.id.tv);

        // Only the displayed text changes here. item.getText() still holds the original value, so
        // the icon branch below still matches 闪灯鸣笛.
        if ("闪灯鸣笛".equals(item.getText())) {
            tv.setText(CarInfoManager.isPARENT ? "闪灯" : item.getText());
        } else {
            tv.setText(item.getText());
        }

        if (item.getText().equals("熄火") && !canClick) {
            tv.setTextColor(ContextCompat.getColor(tv.getContext(), R.color.clr_666666));
        } else {
            // Skin 3 uses dark text along with the white-suffixed icons below. Every other skin
            // uses white text.
            tv.setTextColor(QDSkinManager.getCurrentSkin(context) == 3 ? ContextCompat.getColor(tv.getContext(), R.color.clr_212121) : ContextCompat.getColor(tv.getContext(), R.color.clr_ffffff));
        }

        if (item.getText().equals("启动")) {
            helper.setBackgroundRes(R.id.iv, QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_startup_white : R.mipmap.icon_ro_startup);
        } else if (item.getText().equals("上锁")) {
            helper.setBackgroundRes(R.id.iv, QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_lock_white : R.mipmap.icon_ro_lock);
        } else if (item.getText().equals("闪灯")) {
            helper.setBackgroundRes(R.id.iv, QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_flash_light_white : R.mipmap.icon_ro_flash_light);
        } else if (item.getText().equals("解锁")) {
            helper.setBackgroundRes(R.id.iv, QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_unlock_white : R.mipmap.icon_ro_unlock);
        } else if (item.getText().equals("熄火")) {
            // Chooses from four icons: enabled or disabled, each in a skin 3 version and a default
            // version.
            helper.setBackgroundRes(R.id.iv, canClick ? (QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine) : (QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine));
        } else if (item.getText().equals("闪灯鸣笛")) {
            helper.setBackgroundRes(R.id.iv, CarInfoManager.isPARENT ? (QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_flash_light_white : R.mipmap.icon_ro_flash_light) : (QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_horn_white : R.mipmap.icon_ro_horn));
        } else if (item.getText().equals("后备箱解锁")) {
            helper.setBackgroundRes(R.id.iv, QDSkinManager.getCurrentSkin(context) == 3 ? R.mipmap.icon_ro_trunk_white : R.mipmap.icon_ro_trunk);
        }

        // Replaced on every bind so the listener captures this row's item. canClick is read when
        // the tap happens.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewListener != null) {
                    if (item.getText().equals("熄火") && !canClick) {
                        return;
                    }
                    // Casts the view with id iv to ImageView, so the layout must use an ImageView
                    // for that id.
                    onItemViewListener.onItemView((ImageView) helper.itemView.findViewById(R.id.iv), item);
                }
            }
        });

        helper.getAdapterPosition();
        // Applied on every bind, so any top margin set in the layout is overwritten.
        setTopMargin(helper.itemView,dip2px(context,20));

    }
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds. For 20 dp, density 3.0 gives 60.5,
        // which becomes 60, and density 1.5 gives 30.5, which becomes 30.
        return (int) (dipValue * scale + 0.5f);
    }
    public void setTopMargin(View view, int margin){
        // The item view's params must be MarginLayoutParams, or the cast throws
        // ClassCastException. The left, right and bottom margins are kept.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }
    /**
     * Callback for tile taps. It receives the tile's icon view and its item.
     */
    public interface OnItemViewListener {
        void onItemView(ImageView iv, TabBean item);
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

}
