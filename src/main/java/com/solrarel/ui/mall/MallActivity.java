/*
 * A mall screen built on the MVP base activity. bindPresenter creates a MallPresenter that keeps
 * this activity as its view, and getCurrentContext returns the activity itself. initView sets the
 * action bar title and makes its up button finish the screen. It then wires tap listeners: one
 * view opens a hint dialog, and another opens a date wheel whose picked date is written into a
 * second text view.
 */
package com.solrarel.ui.mall;

import android.view.View;
import android.widget.TextView;

import com.solrarel.R;
import com.beltatra.pagelet.DateWheelDialog;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;

public class MallActivity  extends BaseMvpActivity<MallPresenter> implements MallContract.view {
    @Override
    protected MallPresenter bindPresenter() {
        return new MallPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this,"商城").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are a title, a message, the label 确定, a null second label, then
                // the right and left click handlers. The dialog is shown through
                // getFragmentManager() under tag "a".
                CustomeDialogUtils.showDialog("Title", "我也不知道写什么", "确定", null, new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {

                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {

                    }
                }).show(getFragmentManager(), "a");
            }
        });

        TextView tvDate = findViewById(R.id.tv_date);
        TextView tv_select_date = findViewById(R.id.tv_select_date);
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so this activity reuses nothing from an
                // earlier opening.
                DateWheelDialog dateWheelDialog = new DateWheelDialog(MallActivity.this, "");
                dateWheelDialog.setOnListener(new DateWheelDialog.OnListener() {
                    @Override
                    public void on(String date) {
                        // The date string the dialog reports is written unchanged into
                        // tv_select_date, which the listener captured from initView.
                        tv_select_date.setText(date);
                    }
                });
                dateWheelDialog.show();
            }
        });

        TextView tvSelectTime = findViewById(R.id.tv_select_time);
        findViewById(R.id.tv_time_hm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
