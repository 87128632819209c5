/*
 * Stores the presenter from the subclass's bindPresenter before BaseActivity.onCreate runs, so
 * mPresenter is already set when initView and initData are called.
 */
package com.beltatra.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 *  提供mvp结构相关服务
 */

public abstract class BaseMvpActivity<T extends BaseContract.BasePresenter> extends BaseActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = bindPresenter();

        super.onCreate(savedInstanceState);
    }


    //将presenter和view进行绑定
    protected abstract T bindPresenter();
}
