/*
 * Help and support screen: the action bar's up button finishes the activity, and one row opens
 * ProtocolActivity with a title and the help-center URL from GetHostUtils.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.solrarel.R;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.home.activity.ProtocolActivity;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

/**
 * @ Description: 客服中心
 */
public class HelpActivity extends BaseActivity {

    private LinearLayout ll_service_explain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "帮助与支持").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_service_explain = findViewById(R.id.ll_service_explain);
        ll_service_explain.setOnClickListener(v -> {
            // A new Intent is built on each tap, so the URL is read from GetHostUtils at tap time,
            // not when the screen is created.
            Intent intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", "车联网服务说明列表");
            intent.putExtra("load_Url", GetHostUtils.getHelpCenterUrl());
            startActivity(intent);
        });

    }

    /**
     * Nothing is loaded here; the screen is fully set up in initView.
     */
    @Override
    public void initData() {

    }
}
