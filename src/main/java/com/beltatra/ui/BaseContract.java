package com.beltatra.ui;

/**
 * 契约类 接口定义
 * 描述view层与 presenter层的依赖关系
 */

public interface BaseContract {
    /**
     * 基础的Presenter接口
     */
    interface BasePresenter<T>{

    }

    /**
     * 基础的View接口
     */
    interface BaseView{

        /**
         * 成功
         */
        void complete();

        /**
         * 请求失败
         */
        void showError();

        /**
         * 获取当前activity
         * @return
         */
        BaseActivity getCurrentContext();
    }

}
