/*
 * Bottom-anchored dialog that lists orders in a vertical RecyclerView and passes the task id of a
 * tapped entry back to the caller. The list is stored at construction, and onCreate runs init,
 * which sizes the window, builds a FollowTaskAdapter over that list and hooks the adapter's click
 * callback to the callback given to setOnClickView. Clicks on a whole item row are ignored; only
 * the adapter's task-id click goes through. The context must be an Activity, because init casts it
 * to get the window manager.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.followTask.FollowTaskAdapter;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.utils.RecycleViewDivider;

import java.util.List;

public class FollowTaskDialog extends Dialog {
    private Context context;
    private List<OrderInfoBean> list;

    /**
     * Holds the adapter's callback type, and only its onClickView method is called, with the task
     * id the adapter reports.
     */
    private FollowTaskAdapter.onClickView onClickView;

    public FollowTaskDialog(@NonNull Context context, List<OrderInfoBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    public FollowTaskDialog(@NonNull Context context, List<OrderInfoBean> list, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.list = list;
    }

    protected FollowTaskDialog(@NonNull Context context, List<OrderInfoBean> list, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Must be called before an entry is tapped, because the adapter listener calls this callback
     * directly.
     */
    public void setOnClickView(FollowTaskAdapter.onClickView onClickView) {
        this.onClickView = onClickView;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.follow_task_diao, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = m.getDefaultDisplay();
        p.width = d.getWidth();
        // Full display width and 70% of its height, so a 1920-pixel-tall display gives a
        // 1344-pixel window.
        p.height = (int) (d.getHeight() * 0.7);
        dialogWindow.setAttributes(p);
        RecyclerView rvTask = view.findViewById(R.id.rv_task);
        FollowTaskAdapter adapter = new FollowTaskAdapter(context, list);
        // Draws a divider of size 10 between rows, using the standby_divider colour.
        rvTask.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 10,
                context.getResources().getColor(R.color.standby_divider)));
        rvTask.setAdapter(adapter);
        adapter.setOnClickView(new FollowTaskAdapter.onClickView() {
            // Item-row taps are dropped on purpose, leaving nothing to run for them.
            @Override
            public void onClickItemView(OrderInfoBean orderInfoBean) {

            }

            @Override
            public void onClickView(Integer taskId) {
                // Passes the adapter's task id straight through to the caller's callback.
                onClickView.onClickView(taskId);
            }
        });
        LinearLayoutManager photoManager = new LinearLayoutManager(context);
        photoManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTask.setLayoutManager(photoManager);
    }

    /**
     * Callback shape that takes a task id.
     */
    public interface onClickView {
        void onClickView(Integer taskId);
    }

}
