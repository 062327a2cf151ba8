/*
 * Dialog that shows one stored photo loaded from a path and offers retake and delete actions. The
 * photo is loaded with Glide, the two buttons forward their clicks to the registered onClickView,
 * and the window is centred at a fraction of the display size. The dialog does not dismiss itself
 * on either action.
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
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;

public class ShowHistoryPhotoDialog extends Dialog{
    private Context context;
    private String name,tip,path;
    public ShowHistoryPhotoDialog(@NonNull Context context, String name, String tip, String path) {
        super(context);
        this.context = context;
        this.name = name;
        this.tip = tip;
        this.path = path;
    }

    public ShowHistoryPhotoDialog(@NonNull Context context, String name, String tip, String path, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.name = name;
        this.tip = tip;
        this.path = path;
    }

    protected ShowHistoryPhotoDialog(@NonNull Context context, String name, String tip, String path, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.name = name;
        this.tip = tip;
        this.path = path;
    }

   /**
    * Callback pair for the two buttons; each receives the clicked button view, and a listener must
    * be set before either button is tapped because they are invoked without a null check.
    */
   public interface onClickView {
       /**
        * 重新拍照
        * */
       void cameraPhoto(View view);
       /**
        * 删除
        * */
       void deletePhoto(View view);
   }

   private onClickView onClickView;
   public void setOnClickView(onClickView onClickView){
       this.onClickView=onClickView;
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.show_history_photo,null);
        setContentView(view);
        ImageView photoview = view.findViewById(R.id.photoview);
        Button deleteview = view.findViewById(R.id.deleteview);
        Button cameraview = view.findViewById(R.id.cameraview);
        // Forces the delete button visible whatever visibility the layout declares.
        deleteview.setVisibility(View.VISIBLE);
        // Glide loads the image from path asynchronously and places it in the image view once
        // ready.
        Glide.with(context).load(path).into(photoview);
        deleteview.setOnClickListener(v->{
            onClickView.deletePhoto(v);
        });
        cameraview.setOnClickListener(v->{
            onClickView.cameraPhoto(v);
        });
        //1-获取当前窗口
        Window dialogWindow = getWindow();
        //2-获取WindowManager
        WindowManager manager = ((Activity)context).getWindowManager();
        //3-获取LayoutParams
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The context passed in must be an Activity, because its WindowManager is obtained by
        // casting.
        dialogWindow.setGravity(Gravity.CENTER);//设置Dialog对齐方式
        //4根据WindowManager获取屏幕的尺寸
        Display d = manager.getDefaultDisplay();
        int width=d.getWidth();
        int height=d.getHeight();
        // Example: on a 1080 by 1920 display the dialog becomes 864 wide and 1344 high, the
        // products truncated to int.
        params.width=(int)(width*0.8);
        params.height=(int)(height*0.7);

        dialogWindow.setAttributes(params);
    }
}
