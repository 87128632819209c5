/*
 * Forwards loading show and hide to the host when it is a BaseActivity; when detached or hosted by
 * another activity both calls do nothing.
 */
package com.beltatra.ui;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：加载动画由所在的 BaseActivity 显示
 */
public class BaseFragment extends Fragment {

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void clearLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
