/*
 * Screen explaining the driving and trip reports as two collapsible sections. initView sets the
 * title from the launching intent, decides from CarInfoManager flags whether the first section and
 * its divider appear, and picks one of two descriptions. It then attaches click handlers that
 * toggle each section's body and arrow icon.
 */
package com.solrarel.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.ui.BaseActivity;
import com.beltatra.utils.SystemUiUtils;

/**
 * Desc 驾驶报告与行程报告说明
 */
public class AboutTripReportActivity extends BaseActivity {

    private TextView tv_desc;
    private View layoutparent1;
    private View view_line;
    private View layout1;
    private ImageView imageView1;
    /**
     * The flags hold each section's expanded state: the first starts expanded and the second
     * collapsed. Each handler flips its flag, icon and visibility together so they stay in step.
     */
    private boolean isExpandLayout1 = true;

    private View layoutparent2;
    private View layout2;
    private ImageView imageView2;
    private boolean isExpandLayout2 = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_trip_report;
    }

    @Override
    public void initView() {
        // The caller must supply a "from" extra, or equals is called on null. "driveScore" selects
        // the driving-score title and any other value selects the trip-report title.
        SystemUiUtils.showActionBar(this, getIntent().getStringExtra("from").equals("driveScore") ? "驾驶评分" : "行程报告")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        tv_desc= findViewById(R.id.tv_desc);
        layoutparent1= findViewById(R.id.layout_parent1);
        layoutparent2= findViewById(R.id.layout_parent2);
        layout1= findViewById(R.id.layout1);
        layout2= findViewById(R.id.layout2);
        view_line= findViewById(R.id.view_line);
        
        imageView1 = (ImageView) findViewById(R.id.iv_status1);
        imageView2 = (ImageView) findViewById(R.id.iv_status2);
        // The first section and the longer description appear only when neither PARENT2 nor
        // JTMODEL is set and ECOCOACHING20 is set. Otherwise its header is hidden, so its toggle
        // can't be reached.
        if (!CarInfoManager.isPARENT2 && !CarInfoManager.isJTMODEL && CarInfoManager.isECOCOACHING20) {
            view_line.setVisibility(View.VISIBLE);
            layoutparent1.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            tv_desc.setText("\u9a7e\u9a76\u62a5\u544a\u7531\u884c\u7a0b\u62a5\u544a\u548c\u9a7e\u9a76\u8bc4\u5206\u7ec4\u6210\uff0c\u901a\u8fc7\u5bf9\u60a8\u7684\u884c\u7a0b\u4fe1\u606f\u8fdb\u884c\u5206\u6790\u548c\u6574\u7406\uff0c\u4ee5\u62a5\u8868\u7684\u5f62\u5f0f\u5c55\u793a\u884c\u7a0b\u5206\u6790\u7ed3\u679c\uff0c\u5e76\u4e14\u6839\u636e\u9a7e\u9a76\u8bc4\u5206\u7ed9\u51fa\u76f8\u5e94\u7684\u5efa\u8bae\uff0c\u4f9b\u60a8\u53c2\u8003\u3002");
        }else {
            view_line.setVisibility(View.GONE);
            layoutparent1.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            tv_desc.setText("\u9a7e\u9a76\u62a5\u544a\u901a\u8fc7\u5bf9\u60a8\u7684\u884c\u7a0b\u4fe1\u606f\u8fdb\u884c\u5206\u6790\u548c\u6574\u7406\uff0c\u4ee5\u62a5\u8868\u7684\u5f62\u5f0f\u5c55\u793a\u884c\u7a0b\u5206\u6790\u7ed3\u679c\u3002");
        }
        
        // Collapsing shows the down arrow and expanding shows the up arrow.
        layoutparent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpandLayout1) {
                    isExpandLayout1 = false;
                    imageView1.setImageResource(R.mipmap.icon_trip_arrow_down);
                    layout1.setVisibility(View.GONE);
                } else {
                    isExpandLayout1 = true;
                    imageView1.setImageResource(R.mipmap.icon_trip_arrow_up);
                    layout1.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutparent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpandLayout2) {
                    isExpandLayout2 = false;
                    imageView2.setImageResource(R.mipmap.icon_trip_arrow_down);
                    layout2.setVisibility(View.GONE);
                } else {
                    isExpandLayout2 = true;
                    imageView2.setImageResource(R.mipmap.icon_trip_arrow_up);
                    layout2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }
}
