/*
 * Base page that every screen extends. onCreate registers the page with ActivityManager, sets the
 * layout, binds views, has the subclass create its presenter in setP and only then calls init, so
 * init can use both the bound views and mP. onDestroy undoes these steps in reverse. The
 * navigation methods pass this page to RsaRouter. Each page reuses one ProgressDialog for its
 * loading state.
 */
package com.za.rescue.dealer.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.za.rescue.dealer.app.ActivityManager;
import com.za.rescue.dealer.router.RsaRouter;

import butterknife.ButterKnife;

/**
 * Base page: sets the layout, binds views, creates the presenter and then calls init().
 * Navigation goes through RsaRouter.
 */
public abstract class BaseActivity<P extends IP> extends AppCompatActivity implements IV {

    /**
     * Assigned by the subclass in setP. It may stay null, which onDestroy checks for.
     */
    protected P mP;
    private ProgressDialog mLoading;

    public abstract int getContentLayout();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().add(this);
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and before init: a presenter built here may touch
        // views, and init may call mP.
        setP();
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so a showing dialog is not left attached to a
        // destroyed page.
        endSimpleLoading();
        // 取消P层订阅
        if (mP != null) {
            mP.unSubscribe();
        }
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void navigate(String path) {
        // The Context overload: Standby is reused with NEW_TASK | CLEAR_TOP | SINGLE_TOP.
        RsaRouter.navigate((Context) this, path);
    }

    @Override
    public void navigate(Activity activity, String toPath) {
        RsaRouter.navigate(activity, toPath);
    }

    @Override
    public void navigateWithFlag(String path, int flag) {
        RsaRouter.navigateWithFlag(this, path, flag);
    }

    @Override
    public void navigateWithBundle(String path, Bundle bundle) {
        RsaRouter.navigateWithBundle(this, path, bundle);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Bundle getIntentExtra() {
        return getIntent().getExtras();
    }

    @Override
    public void showSimpleLoading(String loadingStr) {
        // On a page that is already closing, the call is dropped and no dialog is shown.
        if (isFinishing()) return;
        // Built on first use and then reused, so later calls only change the message. Because it
        // is not cancelable, only endSimpleLoading or onDestroy removes it.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(loadingStr);
        mLoading.show();
    }

    @Override
    public void endSimpleLoading() {
        // Does nothing when no dialog was ever created or it is already hidden, so callers may
        // call it freely.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getRootView() {
        // 布局根View
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }
}
