/*
 * Full-screen intro for first-time PIN setup: a click opens SetingPinActivity in set mode, and
 * close or back closes every activity through DataRoute.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.view.View;

import com.solrarel.R;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;

public class SetPinFirstActivity extends BaseActivity {

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpin_first;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClose(View view) {
        DataRoute.getInstance().closeAllActivity();
        super.onClose(view);
    }

    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);
        // Any click the base class passes on opens the keypad with TYPE_SET.
        Intent intent = new Intent(this, SetingPinActivity.class);
        intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_SET);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        DataRoute.getInstance().closeAllActivity();
    }
}
