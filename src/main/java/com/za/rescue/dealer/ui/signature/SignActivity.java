/*
 * Signature capture screen: the user draws on a SignatureView and saves it with the confirm
 * button, which accepts at most one click per three seconds and refuses an untouched pad. Saving
 * writes a timestamped JPEG to the cache directory and records its path through the presenter. It
 * then stops the handler and sensor, releases the view and finishes half a second later. While the
 * screen is resumed the accelerometer is watched, and a strong shake clears the drawing and
 * vibrates through the handler.
 */
package com.za.rescue.dealer.ui.signature;

import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.utils.CrashUtil;
import com.za.rescue.dealer.view.SignatureView;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 签名界面
 *
 */
@Route(path = "/page/sign")
public class SignActivity extends BaseActivity<SignP> implements SignC.V, SensorEventListener {


    @BindView(R.id.sv_sign)
    SignatureView svSign;
    @BindView(R.id.fab_confirm)
    FloatingActionButton fabConfirm;

    /**
     * 传感器管理者
     */
    private SensorManager mSensorManager;


    private ProgressDialog mDialog;

    /**
     * Message 0 comes from the shake detector and clears the pad only while svSign is non-null;
     * message 2 closes the loading dialog and the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (svSign != null) {
                    svSign.clear();
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                }
            } else if (msg.what == 2) {
                endLoading();
                finish();
            }
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_sign;
    }

    @Override
    public void init() {
        mSensorManager = (SensorManager) getContext().getSystemService(SENSOR_SERVICE);

        RxView.clicks(fabConfirm)
                .throttleFirst(3, TimeUnit.SECONDS)//过滤三秒内的连续点击
                .subscribe((Object o) -> {
                    //如果未触摸屏幕，则提示先签名
                    if (!svSign.getTouched()) {
                        Toast.makeText(this, "请先签名，再保存", Toast.LENGTH_SHORT).show();
                    } else {
                        // The name carries the current millisecond time, e.g. sign_<millis>.jpg,
                        // so repeated saves do not overwrite each other.
                        String path = getCacheDir() + File.separator + "sign_" + System.currentTimeMillis() + ".jpg";
                        saveSign(path);
                    }
                });
    }

    @Override
    public void setP() {
        mP = new SignP(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // Acceleration is in m/s² per axis; gravity alone is about 9.8, so only a hard shake
        // pushes an axis past 17.
        int medumValue = 17;//任一轴加速度超过阈值视为摇晃，清空签名
        if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void startLoading() {
        // The dialog is created on first use and reused until endLoading drops the reference.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
            mDialog.setMessage("正在处理签名");
        }
        mDialog.show();
    }

    @Override
    public void endLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the reference makes the next startLoading build a fresh dialog.
        mDialog = null;
    }

    @Override
    public void saveSign(String path) {
        try {
            svSign.save(path);
            // The presenter is told only after svSign.save returns, so a failed save records no
            // path and the user can retry.
            mP.saveSign(path);
            if (mHandler != null) {
                // Queued shake messages are removed and the sensor unregistered before recycle, so
                // no clear is handled after the view is released.
                mHandler.removeCallbacksAndMessages(null);
            }
            mSensorManager.unregisterListener(SignActivity.this);
            svSign.recycle();
            // Finishing is deferred by 500 ms after the save.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe((Long l) -> finishActivity());

        } catch (IOException e) {
            //异常上传
            CrashUtil.getInstance().uploadLog(e.getMessage());
            // After a failure the screen stays open with the sensor and handler still active.
            Toast.makeText(this, "签名保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so shakes are detected only while the
        // screen is in the foreground.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
