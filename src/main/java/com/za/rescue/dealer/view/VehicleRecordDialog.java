/*
 * Shows a full-screen bottom dialog where the user marks vehicle condition for each fault category
 * and then collects those marks. The FaultTypeInfo groups passed in drive an ExpandableListView:
 * each group header shows the group name, and a group with child nodes gets one child row holding
 * a three-column RecyclerView grid of those nodes. Tapping a grid cell opens a
 * FaultSelectionDialog offering two judgement options, and the chosen string is written into that
 * node's checkedNodes, so the group list itself holds the state. On commit the caller's
 * OnClickView runs, and getListRecord then turns every node with a non-empty checkedNodes into a
 * VehicleRecordInfo.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.checkVehicle.bean.FaultTypeInfo;
import com.za.rescue.dealer.ui.checkVehicle.bean.VehicleRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息记录
 */
public class VehicleRecordDialog extends Dialog {

    /**
     * Used to inflate layouts and read resources; init also casts it to Activity to reach the
     * window manager, so it must be an Activity.
     */
    private Context context;

    /**
     * Receives the commit click; set it through setOnClickView before the commit button can be
     * pressed.
     */
    private OnClickView onClickView;

    /**
     * Output of getListRecord; init replaces it with a new empty list each time the dialog is
     * created.
     */
    private List<VehicleRecordInfo> listRecord = new ArrayList<>();

    /**
     * Fault groups shown by the adapter; the node objects inside are modified in place when the
     * user picks an option.
     */
    private List<FaultTypeInfo.ListBean> list;
    /**
     * Hand-off slot between getChildView and the ChildAdapter constructor, whose field initializer
     * copies it.
     */
    private List<FaultTypeInfo.ListBean.ChildNodesBean> childItems;
    /**
     * The two options offered for every node, filled by the constructor and passed to each
     * FaultSelectionDialog.
     */
    private List<String> childDetail = new ArrayList<>();


    /**
     * Callback for the commit button; it receives the dialog's root view.
     */
    public interface OnClickView {
        void onClick(View view);
    }

    public void setOnClickView(OnClickView onClickView) {
        this.onClickView = onClickView;
    }

    /**
     * Every public constructor ends up here; it stores the context and group list and adds the two
     * judgement options to childDetail.
     */
    protected VehicleRecordDialog(@NonNull Context context, List<FaultTypeInfo.ListBean> list, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.list = list;

        childDetail.add("客户判断");
        childDetail.add("服务人员判断");

    }

    /**
     * Delegates through the themed constructor to the protected one, so the dialog is cancelable
     * and has no cancel listener.
     */
    public VehicleRecordDialog(@NonNull Context context, List<FaultTypeInfo.ListBean> list) {
        this(context, list, 0);
    }

    public VehicleRecordDialog(@NonNull Context context, List<FaultTypeInfo.ListBean> list, int themeResId) {
        this(context, list, true, null);

    }

    /**
     * Dialog calls this once, on first creation, so the views and window size are set up before
     * the dialog first appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.vehicle_record, null);
        setContentView(view);
        ImageView ivHeadLeft = (ImageView) view.findViewById(R.id.iv_head_left);
        TextView tvHeadLeft = (TextView) view.findViewById(R.id.tv_head_left_label);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout llLeft = (LinearLayout) view.findViewById(R.id.ll_head_left);
        LinearLayout llRight = (LinearLayout) view.findViewById(R.id.ll_head_right);
        llRight.setVisibility(View.INVISIBLE);
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeft.setText("返回");
        tvTitle.setText("车况记录");

        // The left header area acts as a back button and only dismisses, without calling
        // onClickView.
        llLeft.setOnClickListener(v -> dismiss());

        TextView record_commit = (TextView) view.findViewById(R.id.record_commit);
        ExpandableListView exView = (ExpandableListView) view.findViewById(R.id.ex_list);
        // Hides the built-in expand arrow, since getGroupView draws its own icon.
        exView.setGroupIndicator(null);
        MyAdapter adapter = new MyAdapter();
        exView.setAdapter(adapter);
        listRecord = new ArrayList<>();


        // The listener runs before dismiss, while the dialog is still showing; the selections stay
        // in the node objects, so getListRecord can be called from it.
        record_commit.setOnClickListener(v -> {
            onClickView.onClick(view);
            dismiss();
        });

        // Anchors the window to the bottom and sets it to the full default display size in pixels;
        // a 1080 by 1920 display gives a 1080 by 1920 window.
        Window dialogWindow = this.getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
        Display d = m.getDefaultDisplay();
        p.width = d.getWidth();
        p.height = d.getHeight();
        dialogWindow.setAttributes(p);
    }

    /**
     * Walks groups and their nodes in list order and appends one VehicleRecordInfo, holding the
     * node name and its checkedNodes text, for each node that has a selection; groups with null
     * childNodes are skipped, and a null list returns listRecord unchanged.
     */
    public List<VehicleRecordInfo> getListRecord() {
        if (list == null) {
            return listRecord;
        } else {
            for (FaultTypeInfo.ListBean groups : list) {
                if (groups.childNodes != null) {
                    for (FaultTypeInfo.ListBean.ChildNodesBean childNodes : groups.childNodes) {
                        if (!TextUtils.isEmpty(childNodes.checkedNodes)) {
                            VehicleRecordInfo info = new VehicleRecordInfo();
                            info.recordName = childNodes.name;
                            info.recordDetail = childNodes.checkedNodes;
                            listRecord.add(info);
                        }
                    }
                }
            }
            return listRecord;
        }
    }

    /**
     * Maps list entries one-to-one to groups; each group has at most one child row, which holds
     * the grid.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child row per group that has nodes, not one per node, because that single row
            // hosts the whole grid; a group with three nodes reports 1.
            return list.get(groupPosition).childNodes == null ? 0 : 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition).name;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Only childPosition 0 is ever requested, so this returns the group's first node.
            return list.get(groupPosition).childNodes.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView through the GroupHolder stored in its tag, inflating and caching the
         * views only when there is nothing to reuse.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_record_item_group, null);
                groupHolder.groupName = (TextView) convertView.findViewById(R.id.group_name);
                groupHolder.isOpen = (ImageView) convertView.findViewById(R.id.iv_isopen);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            groupHolder.groupName.setText(list.get(groupPosition).name);
            groupHolder.isOpen.setVisibility(View.INVISIBLE);

            // The arrow points down while the group is expanded and right while it is collapsed.
            if (isExpanded) {
                groupHolder.isOpen.setVisibility(View.VISIBLE);
                groupHolder.isOpen.setBackground(context.getResources().getDrawable(R.mipmap.ic_down_dark));
            } else {
                groupHolder.isOpen.setVisibility(View.VISIBLE);
                groupHolder.isOpen.setBackgroundResource(R.mipmap.ic_right_dark);
            }
            return convertView;
        }

        /**
         * Builds or reuses the row through a ChildHolder, then gives its RecyclerView a new
         * ChildAdapter for this group on every bind, so a recycled row does not keep the previous
         * group's nodes.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.vehicle_record_item_child, null);
                childHolder.rvChild = (RecyclerView) convertView.findViewById(R.id.rv_child);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }

            // childItems is a single shared field; each ChildAdapter keeps the list it was built
            // with, so its grid shows this group's nodes.
            childItems = list.get(groupPosition).childNodes;
            if (childItems != null) {

                // The childItems assignment above must come before this constructor, because the
                // adapter reads the shared field only when it is created.
                ChildAdapter childAdapter = new ChildAdapter();
                childHolder.rvChild.setAdapter(childAdapter);
                // Three cells per grid row.
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                if (childItems != null) {
                    childHolder.rvChild.setLayoutManager(manager);
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The child row itself cannot be selected; taps are handled by the grid cells' own
            // listeners.
            return false;
        }


    }

    /**
     * Cached header views, stored as the row's tag.
     */
    class GroupHolder {
        private TextView groupName;
        private ImageView isOpen;
    }

    /**
     * Cached grid view of a child row, stored as the row's tag.
     */
    class ChildHolder {
        private RecyclerView rvChild;

    }

    /**
     * Grid adapter for one group's nodes; its list is fixed when it is created, and it keeps a
     * reference to the last option dialog it opened.
     */
    class ChildAdapter extends RecyclerView.Adapter<RVChildHolder> {

        List<FaultTypeInfo.ListBean.ChildNodesBean> childItems = VehicleRecordDialog.this.childItems;
        /**
         * Last option dialog opened from this adapter; it is checked so that a second tap while it
         * is showing opens nothing new.
         */
        FaultSelectionDialog faultSelectionDialog;

        @Override
        public RVChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.vehicle_record_child_item, null);

            return new RVChildHolder(view);
        }

        /**
         * Sets the node name; a node that already has a selection also gets the checked
         * background, checked text colour and its selection as tip text.
         */
        @Override
        public void onBindViewHolder(RVChildHolder holder, int position) {
            holder.childItemName.setText(childItems.get(position).name);
            if (!TextUtils.isEmpty(childItems.get(position).checkedNodes)) {
                holder.childItemName.setBackgroundResource(R.drawable.car_service_item_ckbg);
                holder.childItemName.setTextColor(context.getResources().getColor(R.color.login_cb_check));
                holder.childItemTip.setVisibility(View.VISIBLE);
                holder.childItemTip.setText(childItems.get(position).checkedNodes);
            }
            // The click handler captures position and reads this adapter's childItems when it
            // runs.
            holder.itemView.setOnClickListener(v -> {
                if (childDetail == null) {
                    Log.e("ChildAdapter", "没有detail");
                } else {
                    // A new dialog is built only when none exists yet or the previous one is no
                    // longer showing, so a double tap opens a single dialog.
                    if (faultSelectionDialog == null || !faultSelectionDialog.isShowing()) {
                        faultSelectionDialog = new FaultSelectionDialog(context, childDetail);
                        faultSelectionDialog.setOnClickView(s -> {
                            // An empty result resets the cell to gray, hides the tip and stores an
                            // empty checkedNodes, so getListRecord skips the node; otherwise the
                            // result is shown and stored on the shared node object.
                            if (TextUtils.isEmpty(s)) {
                                holder.childItemName.setBackgroundResource(R.drawable.car_service_item_bg);
                                holder.childItemName.setTextColor(context.getResources().getColor(R.color.gray));
                                holder.childItemTip.setVisibility(View.INVISIBLE);
                                childItems.get(position).checkedNodes = "";
                            } else {
                                holder.childItemName.setBackgroundResource(R.drawable.car_service_item_ckbg);
                                holder.childItemName.setTextColor(context.getResources().getColor(R.color.login_cb_check));
                                holder.childItemTip.setVisibility(View.VISIBLE);
                                holder.childItemTip.setText(s);
                                childItems.get(position).checkedNodes = s;
                            }


                        });
                        faultSelectionDialog.show();
                    }
                }

            });
        }

        @Override
        public int getItemCount() {
            // One cell per node of this adapter's group.
            return childItems.size();
        }
    }


    /**
     * Holds the name and tip text views of one grid cell.
     */
    class RVChildHolder extends RecyclerView.ViewHolder {
        TextView childItemName;
        TextView childItemTip;

        public RVChildHolder(View itemView) {
            super(itemView);
            childItemName = (TextView) itemView.findViewById(R.id.child_item_name);
            childItemTip = (TextView) itemView.findViewById(R.id.child_item_tip);

        }
    }
}
