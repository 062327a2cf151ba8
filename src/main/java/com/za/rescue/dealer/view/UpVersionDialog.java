/*
 * Dialog announcing a new app version with its release notes, offering update and cancel buttons.
 * isUpdate controls whether the update is forced: a value of 1 shows the tip and blocks back and
 * outside-touch cancelling, any other value hides the tip and allows both. Button clicks are
 * forwarded to the registered onClickView, and nothing happens if none is set. The window is
 * centred at 90 percent of the display width and 60 percent of its height.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.za.rescue.dealer.R;

public class UpVersionDialog extends Dialog {
    private Context context;
    private String version,content;
    /**
     * A value of 1 marks a forced update; every other value is treated as optional.
     */
    private int isUpdate;

    public UpVersionDialog(Context context,String version,String content, int isUpdate) {
        super(context);
        this.context = context;
        this.content = content;
        this.version = version;
        this.isUpdate = isUpdate;
    }

    public UpVersionDialog(Context context, int themeResId,String version,String content, int isUpdate) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.version = version;
        this.isUpdate = isUpdate;
    }


    /**
     * Listener for the two buttons; onClickDismiss also receives isUpdate so the implementer can
     * decide whether cancelling is allowed, since the dialog never dismisses itself here.
     */
    public interface onClickView {
        /**
         * 确认更新
         * */
        void onClick(View view);
        /**
         * 取消
         * */
        void onClickDismiss(View view,int isUpdate);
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
        View view = LayoutInflater.from(context).inflate(R.layout.update_version_dialog,null);
        setContentView(view);
        TextView tv_version = view.findViewById(R.id.update_version);
        TextView tv_content = view.findViewById(R.id.content);
        TextView tv_tip = view.findViewById(R.id.update_tip);
        tv_content.setText(content);
        tv_version.setText("发现新版本 "+version);
        // Lets long release notes scroll inside the text view instead of being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Example: isUpdate 0 hides the tip and lets back or an outside tap close the dialog,
        // while isUpdate 1 shows the tip and disables both.
        if (1!=isUpdate){
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift
            // between the two modes.
            tv_tip.setVisibility(View.INVISIBLE);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }else{
            tv_tip.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        Button confirm = view.findViewById(R.id.btn_update);
        confirm.setOnClickListener((v)->{
            if (onClickView!=null){
                onClickView.onClick(v);
            }
        });
        Button cancel = view.findViewById(R.id.btn_update_no);
        cancel.setOnClickListener((v)->{
            if (onClickView!=null){
                onClickView.onClickDismiss(v,isUpdate);
            }
        });

        //1-获取当前窗口
        Window dialogWindow = getWindow();
        //2-获取WindowManager
        WindowManager manager = ((Activity)context).getWindowManager();
        //3-获取LayoutParams
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The context must be an Activity, because its WindowManager is obtained by casting.
        dialogWindow.setGravity(Gravity.CENTER);//设置Dialog对齐方式
        //4根据WindowManager获取屏幕的尺寸
        Display d = manager.getDefaultDisplay();
        int width=d.getWidth();
        int height=d.getHeight();
        // Example: on a 1080 by 1920 display the dialog becomes 972 wide and 1152 high, the
        // products truncated to int.
        params.width=(int)(width*0.9);
        params.height=(int)(height*0.6);
        dialogWindow.setAttributes(params);
    }
}
