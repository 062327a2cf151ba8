/*
 * Shows a bottom dialog, 80 percent of the screen high, that lists service item names in a
 * three-column grid under a heading built from vehicleName and a fixed suffix. The string list
 * passed to a constructor goes directly to MyAdapter, which binds one name per cell, while
 * SpaceItemDecoration adds the gaps between cells. The close icon dismisses the dialog.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.rescue.dealer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目查看dialog
 */
public class VehicleServiceDialog extends Dialog {

    /**
     * Used for the layout manager and, cast to Activity, to reach the window manager, so it must
     * be an Activity.
     */
    private Context context;
    private List<String> list;
    private String vehicleName;

    /**
     * All three constructors store the same three values and differ only in which Dialog
     * constructor they call.
     */
    public VehicleServiceDialog(@NonNull Context context, List<String> list, String vehicleName) {
        super(context);
        this.context = context;
        this.list = list;
        this.vehicleName = vehicleName;
    }

    public VehicleServiceDialog(@NonNull Context context, List<String> list, String vehicleName, int themeResId) {
        super(context, themeResId);
        this.list = list;
        this.context = context;
        this.vehicleName = vehicleName;
    }

    protected VehicleServiceDialog(@NonNull Context context, List<String> list, String vehicleName, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.list = list;
        this.context = context;
        this.vehicleName = vehicleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.car_servicecheck_list, null);
        setContentView(view);
        RecyclerView rv_car_service1 = (RecyclerView) view.findViewById(R.id.rv_car_service1);
        RecyclerView rv_car_service2 = (RecyclerView) view.findViewById(R.id.rv_car_service2);
        RecyclerView rv_car_service3 = (RecyclerView) view.findViewById(R.id.rv_car_service3);
        TextView vName = (TextView) view.findViewById(R.id.vehicle_name);
        vName.setText(vehicleName + " 服务内容");
        // Vertical three-column grid, so item i lands in row i / 3 and column i % 3.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        rv_car_service1.setLayoutManager(layoutManager);
        // Adds a 30 px gap around each cell, as worked out in SpaceItemDecoration.
        rv_car_service1.addItemDecoration(new SpaceItemDecoration(30));
        rv_car_service1.setAdapter(new MyAdapter(list));
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dismiss());

        // Full display width and 80 percent of its height, truncated to int; a 1920 px tall
        // display gives 1536 px.
        Window dialogWindow = this.getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
        Display d = m.getDefaultDisplay();
        p.width = d.getWidth();
        p.height = (int) (d.getHeight() * 0.8);
        dialogWindow.setAttributes(p);
    }

    //item间隔30px（左、下，每行第三个加右）
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.bottom = mSpace;
            if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.right = mSpace;
            }
        }

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }
    }

    /**
     * Binds one string to each cell; it keeps the list reference it is given, so that list's size
     * sets the cell count.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<String> listContent = new ArrayList<>();

        public MyAdapter(List<String> list) {
            this.listContent = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.car_service_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.service_name.setText(listContent.get(position));
        }

        @Override
        public int getItemCount() {
            return listContent.size();
        }

        /**
         * Caches the text view of one cell so binding needs no lookup.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView service_name;

            public ViewHolder(View itemView) {
                super(itemView);
                service_name = (TextView) itemView.findViewById(R.id.service_name);
            }
        }
    }
}
