/*
 * Centered dialog that previews one photo and offers retake, delete and cancel. The constructors
 * store the image path, and onCreate runs init, which loads that path into the image view with
 * Glide, wires the three buttons and sizes the window. Retake and delete first notify the callback
 * given to setOnClickView and then dismiss the dialog, while cancel only dismisses it. The context
 * must be an Activity, because init casts it to get the window manager.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;

public class PreviewPhotoDialog extends Dialog {
    private Context context;
    /**
     * Given to Glide's load, so it can be any string Glide accepts as an image source.
     */
    private String path;
    private OnClickView onClickView;

    public PreviewPhotoDialog(@NonNull Context context, String path) {
        super(context);
        this.context = context;
        this.path = path;
    }

    public PreviewPhotoDialog(@NonNull Context context, String path, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.path = path;
    }

    protected PreviewPhotoDialog(@NonNull Context context, String path, boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.path = path;
    }

    /**
     * Must be called before retake or delete is tapped, because those handlers call this callback
     * directly.
     */
    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.show_photo_dialog, null);
        setContentView(view);
        ImageView imageView = view.findViewById(R.id.photo);
        View remakeView = view.findViewById(R.id.btn_remake);
        View deleteView = view.findViewById(R.id.btn_delete);
        View cancelView = view.findViewById(R.id.btn_cancel);
        // 加载预览图片
        Glide.with(context).load(path).into(imageView);
        // 重拍
        remakeView.setOnClickListener(v -> {
            // The callback runs before dismiss, so the dialog is still showing while the caller
            // reacts.
            onClickView.onClickRemake(v);
            dismiss();
        });
        // 删除
        deleteView.setOnClickListener(v -> {
            onClickView.onClickDelete(v);
            dismiss();
        });
        // 取消
        cancelView.setOnClickListener(v -> dismiss());
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();
        // 90% of the display width and 70% of its height, so 1080 by 1920 gives 972 by 1344.
        p.width = (int) (d.getWidth() * 0.9);
        p.height = (int) (d.getHeight() * 0.7);
        dialogWindow.setAttributes(p);
    }

    /**
     * Each method receives the button view that was tapped.
     */
    public interface OnClickView {
        void onClickRemake(View view);
        void onClickDelete(View view);
    }
}
