/*
 * View contract that a presenter drives. It covers navigation by route path, optionally with an
 * activity, flag or bundle, and finishing the page. It also covers reading intent extras, showing
 * and hiding a loading dialog, and access to the context and root view, plus presenter setup.
 */
package com.za.rescue.dealer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface IV {

    void navigate(String path);

    void navigate(Activity activity, String toPath);

    void navigateWithFlag(String path, int flag);

    void navigateWithBundle(String path, Bundle bundle);

    // 结束当前页面
    void finishActivity();

    Bundle getIntentExtra();

    /* *
     *
     *  请求开始时展示加载框
     *
     * */
    void showSimpleLoading(String loadingStr);

    /* *
     *
     *  请求结束时关闭加载框
     *
     * */
    void endSimpleLoading();

    Context getContext();

    // 当前View的rootView
    View getRootView();

    // 设置P层实例
    void setP();

}
