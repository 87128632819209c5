/*
 * Builds a title bar from an inflated layout holding a back area (icon plus text), a title, a menu
 * area (icon plus text) and a slot for a caller-supplied view, colored by the current skin when
 * constructed. Every constructor runs init, which looks up the child views once and keeps them in
 * fields that the setters then change. The custom-view slot and the title share the bar:
 * setCustomView hides the title and menu, and setTitle shows the title again. setCloseOnRight
 * sends menu taps to the back container's click listener.
 */
package com.beltatra.pagelet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltatra.R;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.utils.ViewStateUtils;

public class IovToolbar extends RelativeLayout {

    public IovToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public IovToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IovToolbar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Filled by init; every setter relies on init having run, which each constructor does.
     */
    private TextView mTitleView;
    private RelativeLayout mCustomViewContainer;
    private ImageView mBackImageView;
    private View mBackContainer;
    private ImageView mMenuImageView;
    private View mMenuContainer;
    private View mCustomView;
    private String mMenuText;
    private TextView mMenuTextView;
    /**
     * Holds the last value given to setCloseOnRight, so a repeat call with the same value does
     * nothing.
     */
    private boolean mIsCloseOnRight;
    private TextView mBackTextView;
    private LinearLayout ll_title;

    private void init(Context context) {
        // With attachToRoot true the layout's views become children of this toolbar, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.iov_tool_bar_content, this, true);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        mBackContainer = findViewById(R.id.ll_back_container);
        // The back icon and text are looked up inside the back container, as the menu ones are
        // inside the menu container.
        mBackImageView = (ImageView) mBackContainer.findViewById(R.id.iv_back_icon);
        mBackTextView = (TextView) mBackContainer.findViewById(R.id.tv_back_text);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mMenuContainer = findViewById(R.id.ll_menu_container);
        mMenuImageView = (ImageView) mMenuContainer.findViewById(R.id.iv_menu_icon);
        mMenuTextView = (TextView) mMenuContainer.findViewById(R.id.tv_menu_text);
        mCustomViewContainer = (RelativeLayout) findViewById(R.id.rl_custom_view_container);
        ViewStateUtils.setUpViewPressState(mBackContainer, mMenuContainer);
        mIsCloseOnRight = false;

        // Skin id 3 gets its own background, back icon and text colors, and every other id takes
        // the else branch. Nothing in this class applies these colors again after construction.
        if (QDSkinManager.getCurrentSkin(context)==3){
            ll_title.setBackgroundResource(R.color.clr_f6f7f9);
            mBackImageView.setImageResource(R.mipmap.common_button_back_nor_white);
            mTitleView.setTextColor(context.getResources().getColor(R.color.clr_212121));
            mBackTextView.setTextColor(context.getResources().getColor(R.color.clr_212121));
            mMenuTextView.setTextColor(context.getResources().getColor(R.color.clr_212121));
        }else {
            ll_title.setBackgroundResource(R.color.clr_242424);
            mBackImageView.setImageResource(R.mipmap.common_button_back_nor);
            mTitleView.setTextColor(context.getResources().getColor(R.color.clr_ffffff));
            mBackTextView.setTextColor(context.getResources().getColor(R.color.clr_ffffff));
            mMenuTextView.setTextColor(context.getResources().getColor(R.color.clr_ffffff));
        }
    }

    public void setTitle(CharSequence title) {
        // When a custom view was set, the title comes back and the slot is hidden. The custom view
        // stays in the container and in mCustomView.
        if (mCustomView != null) {
            mCustomViewContainer.setVisibility(GONE);
            mTitleView.setVisibility(VISIBLE);
        }
        mTitleView.setText(title);
    }

    public void setHomeAsUpText(CharSequence text) {
        mBackTextView.setText(text);
    }

    public void setHomeAsUpTextListener(OnClickListener listener) {
        // A tap on the text fires this listener and does not reach the back container's own
        // listener.
        mBackTextView.setOnClickListener(listener);
    }

    public void setHomeAsUpListener(OnClickListener listener) {
        mBackContainer.setOnClickListener(listener);
    }

    /**
     * 显示"返回上一页"箭头
     */
    public void showHomeAsUpIcon() {
        mBackImageView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏"返回上一页"箭头
     */
    public void hideHomeAsUpIcon() {
        // GONE takes only the arrow out of the layout. The back text and the container's click
        // listener stay as they are.
        mBackImageView.setVisibility(GONE);
    }

    /**
     * 设置返回上一页时，是否显示返回的图标
     */
    public void setDisplayHomeAsUpEnabled(boolean enable) {
        // INVISIBLE rather than GONE keeps the back area's space in the layout while it is hidden.
        mBackContainer.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置菜单相关的属性
     */
    public void setMenu(CharSequence text, OnClickListener listener) {
        setMenuText(text);
        setMenuClickListener(listener);
    }

    /**
     * 设置menu的图标
     */
    public void setMenuIcon(Drawable drawable) {
        mMenuImageView.setImageDrawable(drawable);
    }

    /**
     * 设置menu的文字
     */
    public void setMenuText(CharSequence text) {
        mMenuTextView.setText(text);
    }

    public void setMenuClickListener(OnClickListener listener) {
        mMenuContainer.setOnClickListener(listener);
    }

    /**
     * 设置menu可用性
     */
    public void setMenuEnabled(boolean enable) {
        ViewStateUtils.setUpViewEnableState(enable, mMenuContainer);
        // With enabled set to false, taps no longer call the menu container's click listener.
        mMenuContainer.setEnabled(enable);
    }

    /**
     * 更改右箭头返回的动作为点击关闭按钮
     */
    public void setCloseOnRight(boolean closeOnRight) {
        // The method goes on only when the flag changes. It then hides the back area and makes a
        // menu tap run the back container's click listener through callOnClick, replacing any menu
        // listener set before.
        if (mIsCloseOnRight == closeOnRight) {
            return;
        }
        mIsCloseOnRight = closeOnRight;
        mBackContainer.setVisibility(INVISIBLE);
        setMenuClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mBackContainer.callOnClick();
            }
        });
    }

    /**
     * 设置自定义的View，显示时隐藏标题和菜单
     */
    public void setCustomView(View customView) {
        // Null shows the title and menu again and hides the slot. The previous custom view stays
        // in the container, out of sight.
        if (customView == null) {
            mTitleView.setVisibility(VISIBLE);
            mMenuContainer.setVisibility(VISIBLE);
            mCustomViewContainer.setVisibility(GONE);
            mCustomView = null;
            return;
        }

        ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
        // A view that was never added to a parent can have no params; it then gets wrap_content
        // for width and height.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // The container is a RelativeLayout, so the params are rebuilt as RelativeLayout params.
        // This constructor takes only the width and height from the source.
        RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        mTitleView.setVisibility(INVISIBLE);
        mMenuContainer.setVisibility(INVISIBLE);
        mCustomViewContainer.setVisibility(VISIBLE);
        // Clearing first keeps at most one custom view in the slot.
        mCustomViewContainer.removeAllViews();
        mCustomViewContainer.addView(customView, newLayoutParams);
        mCustomView = customView;
    }

    /**
     * Returns the menu text view itself, so callers can change it beyond what setMenuText does.
     */
    public TextView getmMenuTextView() {
        return mMenuTextView;
    }

    public ImageView getmBackImageView() {
        return mBackImageView;
    }

    public TextView getmBackTextView() {
        return mBackTextView;
    }
}
