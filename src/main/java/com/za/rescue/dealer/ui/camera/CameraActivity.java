/*
 * Runs a photo screen where the user takes, retakes and saves pictures one at a time. CameraView
 * does the camera work and CameraP keeps the records. On init the presenter fills in the title,
 * reference image and warning. A capture tap calls setLockedMode, which takes the picture and
 * shows save. Save reads the cached file path from CameraView and hands it to the presenter, which
 * either returns the screen to preview or closes it. The capture button's own text decides which
 * mode a tap enters.
 */
package com.za.rescue.dealer.ui.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/page/camera")
public class CameraActivity extends BaseActivity<CameraP> implements CameraC.V {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.ll_capture)
    RelativeLayout llCapture;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @BindView(R.id.tv_capture)
    TextView tvCapture;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rl_save)
    RelativeLayout rlSave;

    /**
     * Torch state as last requested from this screen. It is false at start, so the first tap turns
     * the torch on. The flag flips even when CameraView has no open camera and ignores the
     * request.
     */
    boolean isFlashOn = false;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_constract)
    ImageView ivContract;

    @Override
    public int getContentLayout() {
        return R.layout.activity_camera;
    }

    @Override
    public void init() {
        // Needs mP, which setP creates. The presenter answers by calling setTitle, showConstract
        // and showWarning.
        mP.init();
    }

    @Override
    public void setP() {
        mP = new CameraP(this);
    }

    @OnClick({R.id.iv_flash, R.id.iv_switch, R.id.ll_capture, R.id.tv_save, R.id.tv_exit})
    public void onViewClicked(View view) {
        buttonShakeAnim(view);
        switch (view.getId()) {
            case R.id.iv_flash:
                if (isFlashOn) {
                    cameraView.setFlashMode(false);
                    ivFlash.setImageResource(R.mipmap.iv_flash_on);
                    isFlashOn = false;
                } else {
                    cameraView.setFlashMode(true);
                    ivFlash.setImageResource(R.mipmap.iv_flash_off);
                    isFlashOn = true;
                }
                break;
            case R.id.iv_switch:
                cameraView.changeFace();
                break;
            case R.id.ll_capture:
                // The label set by setPreviewMode means live preview, so a tap captures. Any other
                // label means a photo is on hold, so a tap deletes its file and returns to
                // preview.
                if (tvCapture.getText().equals("拍照")) {
                    setLockedMode();
                } else {
                    cameraView.clearCacheFile();
                    setPreviewMode();
                }
                break;
            case R.id.tv_save:
                // Disabled at once so a double tap cannot add the same path twice. setLockedMode
                // enables it again for the next shot.
                tvSave.setClickable(false);
                // Empty until a file is written. CameraView sets it in compressImage, which its
                // picture callback runs after takePicture has returned.
                String path = cameraView.getCacheFilePath();
                if (path != null && !path.isEmpty()) {
                    Toast.makeText(this, "照片处理中", Toast.LENGTH_SHORT).show();
                    mP.addPhoto(path);
                } else {
                    Toast.makeText(this, "处理错误请重新拍摄", Toast.LENGTH_SHORT).show();
                    cameraView.clearCacheFile();
                    setPreviewMode();
                }
                break;
            case R.id.tv_exit:
                release();
                finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showWarning(String warning) {
        tvWarning.setText(warning);
    }

    @Override
    public void showConstract(String url) {
        // Empty input hides the image but keeps its space. Otherwise the string must parse as an
        // integer resource id; a non-numeric value throws, is printed, and leaves the image as it
        // was.
        if (TextUtils.isEmpty(url)) {
            ivContract.setVisibility(View.INVISIBLE);
        } else {
            try {
                Integer resourceId = Integer.parseInt(url);
                ivContract.setVisibility(View.VISIBLE);
                Glide.with(this).load(resourceId).into(ivContract);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLockedMode() {
        // Blocks a second capture tap for one second while the camera is still busy taking the
        // picture; the button is enabled again on the main thread.
        llCapture.setClickable(false);
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> llCapture.setClickable(true));
        // Asynchronous: the file is written later in the picture callback, so save becomes visible
        // before its file exists.
        cameraView.takePicture();
        rlSave.setVisibility(View.VISIBLE);
        tvSave.setClickable(true);
        tvCapture.setText("重拍");
    }

    @Override
    public void setPreviewMode() {
        rlSave.setVisibility(View.INVISIBLE);
        tvCapture.setText("拍照");
        // Android's camera stops its preview after a picture is taken, so preview must be started
        // again before the next shot.
        cameraView.restartPreview();
    }

    @Override
    public void buttonShakeAnim(View view) {
        // Shrinks the view to 90% in 100 ms, then grows it back to full size in another 100 ms,
        // 200 ms in all.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(100);
        animatorSet1.playTogether(animator1);
        animatorSet1.playTogether(animator2);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(100);
        animatorSet2.playTogether(animator3);
        animatorSet2.playTogether(animator4);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playSequentially(animatorSet1, animatorSet2);
        animatorSet3.start();
    }

    @Override
    public void release() {
        cameraView.release();
    }
}
