/*
 * Opening screen that asks for storage and fine-location permissions, then either routes to the
 * login page or closes if they are refused.
 */
package com.za.rescue.dealer.ui.launcher;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.za.rescue.dealer.router.RsaRouter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 申请敏感权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined result, true only when all three permissions are
        // granted, so refusing any one of them takes the finish-only branch.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // 权限申请成功,跳转登录页
                        RsaRouter.navigate(getApplicationContext(), "/page/login");
                        // The launcher closes 500 ms after navigation starts rather than at once,
                        // so no screen can come back to it afterwards.
                        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(aLong -> finish());
                    } else {
                        // 权限申请失败,安全退出
                        finish();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
