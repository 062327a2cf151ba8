/*
 * Opens pages by ARouter path, always with the same slide-in/slide-out transition, and picks
 * launch flags from how the path ends. Paths ending in "Standby" get SINGLE_TOP and CLEAR_TOP, so
 * an existing standby page is brought forward rather than stacked again. In the Activity overload,
 * paths ending in "camera" or "album" first go through a runtime camera-permission request and
 * only navigate once it is granted. showBigPhoto does not use the router: it starts PhotoActivity
 * directly with a shared-element transition.
 */
package com.za.rescue.dealer.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.photo.PhotoActivity;

/**
 * Decribe: 页面跳转路由
 */
public class RsaRouter {

    /*** 普通无参跳转 ***/
    public static void navigate(Context context, String path) {
        /** 待命页 使用FLAG_ACTIVITY_NEW_TASK、FLAG_ACTIVITY_CLEAR_TOP和 FLAG_ACTIVITY_SINGLE_TOP 重用页面 **/
        if (path.endsWith("Standby")) {
            // NEW_TASK lets this overload start a page from a non-Activity context. CLEAR_TOP with
            // SINGLE_TOP removes the pages above an existing standby instance and reuses that
            // instance.
            ARouter.getInstance().build(path)
                    .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
        } else {
            ARouter.getInstance().build(path)
                    .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                    .navigation(context);
        }

    }

    /**
     * There is no "Standby" suffix check here, so every path is launched with default flags.
     */
    public static void navigateNoFlag(Context context, String path) {
        ARouter.getInstance().build(path)
                .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                .navigation(context);
    }

    /**
     * The caller's flag value is the only launch flag set on the route. The transition is added on
     * top of it.
     */
    public static void navigateWithFlag(Context context, String path, int flag) {
        ARouter.getInstance().build(path)
                .withFlags(flag)
                .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                .navigation();
    }

    /*** 有参数跳转 ***/
    public static void navigateWithBundle(Context context, String path, Bundle bundle) {
        // Standby pages reuse an existing instance, as in navigate, but this branch does not add
        // NEW_TASK.
        if (path.endsWith("Standby")) {
            ARouter.getInstance().build(path)
                    .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .with(bundle)
                    .navigation(context);
        } else {
            // Any other path starts in a new task, and the bundle's entries are sent as extras.
            ARouter.getInstance().
                    build(path)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .with(bundle)
                    .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                    .navigation(context);
        }
    }

    /**
     * The camera and album check runs before the Standby check, so a path ending in "camera"
     * always goes through the permission request.
     */
    public static void navigate(Activity activity, String path) {
        if (path.endsWith("camera") || path.endsWith("album")) {
            /** 请求相机权限 **/
            checkCameraPermission(activity, path);
            // Navigation happens later, in the permission callback. Returning here stops the page
            // from also opening at once, or opening twice.
            return;
        }

        if (path.endsWith("Standby")) {
            ARouter.getInstance().build(path)
                    .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(activity);
        } else {
            // Non-standby pages are launched from the application context rather than from the
            // Activity.
            ARouter.getInstance()
                    .build(path)
                    .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                    .navigation(activity.getApplicationContext());
        }
    }

    /**
     * 检测相机权限
     */
    private static void checkCameraPermission(Activity activity, String path) {
        // The request is tied to this activity. The subscriber gets one boolean once the user has
        // answered the system prompt.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // If permission is granted, the route opens from the activity. If it is
                    // denied, only a toast appears and no page opens.
                    if (granted) {
                        Log.e("RsaRouter", "被允许了");
                        ARouter.getInstance()
                                .build(path)
                                .withTransition(R.anim.activity_right_in, R.anim.activity_left_out)
                                .navigation(activity);
                    } else {
                        Log.e("RsaRouter", "没有权限");
                        Toast.makeText(activity, "使用相机功能，请先打开相机权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /*** 查看大图 ***/
    public static void showBigPhoto(Activity activity, String title, String url, View view) {
        // The photo URL and title travel as the "url" and "title" extras.
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The shared-element name "photo" must equal the transition name of the matching view in
        // the target page, or the zoom animation will not link the two views.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, new Pair<View, String>(view, "photo"));
        activity.startActivity(intent, options.toBundle());
    }
}
