/*
 * Screen where the user marks a fault area on a DrawCarView and chooses the pen color with three
 * buttons. On confirm, a drawing that has been touched is written to a new JPEG in the cache
 * directory. The presenter then records that path and the screen closes. A strong shake, read from
 * the accelerometer between onResume and onPause, clears the drawing and vibrates the device.
 */
package com.za.rescue.dealer.ui.drawCar;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.view.DrawCarView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Route(path = "/page/drawcar")
public class DrawCarActivity extends BaseActivity<DrawCarP> implements DrawCarC.V, SensorEventListener {

    @BindView(R.id.sv_drawcar)
    DrawCarView svDrawCar;
    @BindView(R.id.fab_confirm)
    FloatingActionButton fabConfirm;
    @BindView(R.id.iv_brush)
    ImageView ivBrush;
    private SensorManager mSensorManager;
    private ProgressDialog mDialog;

    /**
     * Sensor callbacks send messages here, so clearing the view and vibrating happen on the thread
     * that created the handler. The null check skips the clear once the view binding is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (svDrawCar != null) {
                    svDrawCar.clear();
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                }
            } else if (msg.what == 2) {
                endLoading();
                finish();
            }
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_drawcar;
    }

    @Override
    public void init() {
        //配置加速度传感器
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // throttleFirst keeps the first click and drops any further clicks within 3 seconds, so a
        // quick double tap does not save two files.
        RxView.clicks(fabConfirm).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // If nothing was drawn, nothing is saved, and a message tells the user that no
                // fault area was circled.
                if (!svDrawCar.getTouched()) {
                    Toast.makeText(DrawCarActivity.this, "并未圈选故障部位", Toast.LENGTH_SHORT).show();
                }else {
                    // The timestamp makes each save a new file, named like
                    // cacheDir/agree_sign_<millis>.jpg, so an earlier drawing is never
                    // overwritten.
                    String filePath = getCacheDir() + File.separator + "agree_sign_" + System.currentTimeMillis() + ".jpg";
                    saveSign(filePath);
                }
            }
        });
    }

    @Override
    public void setP() {
        mP = new DrawCarP(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer values include gravity, about 9.8 m/s², so 17 on any axis needs a real
        // shake. For example, x=1, y=9.8, z=2 does nothing, while y=18 clears.
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        int medumValue = 17;
        if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
            // Every reading over the threshold sends its own message, so one long shake can clear
            // and vibrate several times.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void startLoading() {
        // The dialog is built on first use and cannot be cancelled. endLoading sets it to null, so
        // the next startLoading builds a new one.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
            mDialog.setMessage("正在处理图像");
        }
        mDialog.show();
    }

    @Override
    public void endLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void saveSign(String path) {
        // Order matters: the file is written first, then its path is handed on, then the screen
        // closes. On IOException the path is not stored and the screen stays open so the user can
        // try again.
        try {
            svDrawCar.save(path);
            mP.saveSign(path);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册加速度传感器，摇晃时清空画面
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册，释放资源
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        // Frees the drawing view's resources. Removing pending messages afterwards stops a queued
        // clear or finish from running on a destroyed activity.
        svDrawCar.recycle();
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.fab_gold, R.id.fab_green, R.id.fab_red, R.id.fab_close})
    public void onViewClicked(View view) {
        // Each color button sets the pen color and shows the brush icon of the same color, so the
        // two always match.
        switch (view.getId()) {
            case R.id.fab_gold:
                svDrawCar.setPenColor(ContextCompat.getColor(this, R.color.gold));
                ivBrush.setImageResource(R.mipmap.ic_pen_gold);
                break;
            case R.id.fab_green:
                svDrawCar.setPenColor(ContextCompat.getColor(this, R.color.green));
                ivBrush.setImageResource(R.mipmap.ic_pen_green);
                break;
            case R.id.fab_red:
                svDrawCar.setPenColor(ContextCompat.getColor(this, R.color.red));
                ivBrush.setImageResource(R.mipmap.ic_pen_red);
                break;
            case R.id.fab_close:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then finishActivity.
        super.onBackPressed();
        finishActivity();
    }


}
