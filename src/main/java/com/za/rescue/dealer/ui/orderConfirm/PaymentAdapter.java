/*
 * Supplies an ExpandableListView in which each string in the list is a group header, and every
 * group has exactly one child row. The child's layout depends only on the group position: group 0
 * shows order info fields, group 1 hosts a vertical RecyclerView, and group 2 and above show
 * payment and fee inputs. Header and child views are recycled through holder objects stored in
 * each view's tag. getChildTypeCount and getChildType keep the three child layouts in separate
 * recycle pools, so the tag casts in getChildView always meet the holder type they expect.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.rescue.dealer.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group titles in display order. The constructor replaces this empty default with the caller's
     * list by reference, so later changes the caller makes to that list are read on the next call
     * here; a null list would make getGroupCount throw.
     */
    private List<String> list = new ArrayList<>();

    public PaymentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Every group, whatever its position, has exactly one child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data object; getChildView picks their content from the group position
        // alone.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0; with hasStableIds returning false the list does not use ids to match rows
        // across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // Must equal the number of values getChildType can return (0, 1, 2); for example, group 5
        // gives min(5, 2) = 2, the payment layout.
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // One type per child layout (0 order info, 1 flow, 2 payment), so a recycled row only
        // returns to a group with the same layout.
        return Math.min(groupPosition, 2);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        groupHolder holder = null;
        if (convertView == null) {
            holder = new groupHolder();
            // Header inflation and lookups happen only for a new view; a recycled header reuses
            // its holder from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_confirm_group, null);
            holder.groupTypeName = (TextView) convertView.findViewById(R.id.group_type_name);
            holder.orderDetail = (TextView) convertView.findViewById(R.id.order_detail);
            holder.isOpen = (ImageView) convertView.findViewById(R.id.iv_isopen);
            convertView.setTag(holder);
        } else {
            holder = (groupHolder) convertView.getTag();
        }
        holder.groupTypeName.setText(list.get(groupPosition));
        // The arrow is set on every bind, because a recycled header may still show the icon from
        // its previous expanded or collapsed state.
        if (isExpanded) {
            holder.isOpen.setBackgroundResource(R.mipmap.ic_down_dark);
        } else {
            holder.isOpen.setBackgroundResource(R.mipmap.ic_right_dark);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // These branches follow the same split as getChildType: position 0 gives order info, 1
        // gives the flow list, and anything else gives payment.
        if (groupPosition == 0) {
            // getChildType and getChildTypeCount keep recycled rows apart, so a convertView here
            // was built for this layout.
            if (convertView == null) {
                childOrderHolder holder = new childOrderHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.order_info_item, null);
                holder.carModel = (TextView) convertView.findViewById(R.id.car_model);
                holder.carLicense = (TextView) convertView.findViewById(R.id.car_license);
                holder.orderCode = (TextView) convertView.findViewById(R.id.orderCode);
                holder.reqService = (TextView) convertView.findViewById(R.id.reqService);
                holder.tv_fault_address = (TextView) convertView.findViewById(R.id.tv_fault_address);
                holder.tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
                convertView.setTag(holder);
            } else {
                childOrderHolder holder = (childOrderHolder) convertView.getTag();
            }
        } else if (groupPosition == 1) {
            childFlowHolder holder = null;
            if (convertView == null) {
                holder = new childFlowHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.order_flow, null);
                holder.rv_order_flow = convertView.findViewById(R.id.rv_order_flow);
                convertView.setTag(holder);
            } else {
                holder = (childFlowHolder) convertView.getTag();
            }
            // A new adapter and layout manager are attached on every bind, including recycled
            // rows, so the list never keeps state from an earlier bind.
            myAdapter adapter = new myAdapter();
            holder.rv_order_flow.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            holder.rv_order_flow.setLayoutManager(layoutManager);
        } else {
            childPaymentHolder holder = null;
            if (convertView == null) {
                holder = new childPaymentHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.payment_item, null);
                holder.is_receipt = (CheckBox) convertView.findViewById(R.id.is_receipt);
                holder.cash_settlement = (TextView) convertView.findViewById(R.id.cash_settlement);
                holder.second_settlement = (TextView) convertView.findViewById(R.id.second_settlement);
                holder.month_settlement = (TextView) convertView.findViewById(R.id.month_settlement);
                holder.mileage = (EditText) convertView.findViewById(R.id.mileage);
                holder.service_content = (TextView) convertView.findViewById(R.id.service_content);
                holder.tv_auxiliary_fee = (TextView) convertView.findViewById(R.id.tv_auxiliary_fee);
                holder.tv_customer_pay = (TextView) convertView.findViewById(R.id.tv_customer_pay);
                holder.total_fee = (TextView) convertView.findViewById(R.id.total_fee);
                holder.auxiliary_wheel_fee = (EditText) convertView.findViewById(R.id.auxiliary_wheel_fee);
                holder.other_fee = (EditText) convertView.findViewById(R.id.other_fee);
                holder.pass_fee = (EditText) convertView.findViewById(R.id.pass_fee);
                holder.spec_loc_fee = (EditText) convertView.findViewById(R.id.spec_loc_fee);
                holder.wait_fee = (EditText) convertView.findViewById(R.id.wait_fee);
                holder.customer_pay = (EditText) convertView.findViewById(R.id.customer_pay);
                convertView.setTag(holder);
            } else {
                holder = (childPaymentHolder) convertView.getTag();
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows are not treated as selectable list items.
        return false;
    }

    /**
     * Views of one group header, looked up once and kept in the header's tag.
     */
    class groupHolder {
        TextView groupTypeName;
        TextView orderDetail;
        ImageView isOpen;

    }

    /**
     * Views of the order info child (group 0).
     */
    class childOrderHolder {
        TextView carModel;
        TextView carLicense;
        TextView orderCode;
        TextView reqService;
        TextView tv_fault_address;
        TextView tv_end_address;
    }

    /**
     * Holds the RecyclerView of the flow child (group 1).
     */
    class childFlowHolder {
        RecyclerView rv_order_flow;
    }

    /**
     * Views of the payment child (group 2 and above): a receipt checkbox, three settlement text
     * views, and text and edit fields for mileage and the various fees.
     */
    class childPaymentHolder {
        CheckBox is_receipt;

        TextView cash_settlement;
        TextView second_settlement;
        TextView month_settlement;

        EditText mileage;
        TextView service_content;
        TextView tv_auxiliary_fee;
        TextView tv_customer_pay;
        TextView total_fee;
        EditText auxiliary_wheel_fee;
        EditText other_fee;
        EditText pass_fee;
        EditText spec_loc_fee;
        EditText wait_fee;
        EditText customer_pay;
    }

    /**
     * An inner, non-static class, so it inflates its rows with the outer adapter's context.
     */
    class myAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.order_flow_item, null);
            return new ViewHolder(view);
        }

        /**
         * Only the row at position 0 shows iv_accident_type. Later rows use INVISIBLE rather than
         * GONE, so the icon's space is kept and all rows line up.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0) {//第一个
                holder.iv_accident_type.setVisibility(View.VISIBLE);
            } else {
                holder.iv_accident_type.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Looks up all four row views once when the row is created, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv1;
        ImageView iv_accident_type;
        TextView tv_flow_type;
        TextView tv_flow_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv1 = itemView.findViewById(R.id.iv1);
            iv_accident_type = itemView.findViewById(R.id.iv_accident_type);
            tv_flow_type = itemView.findViewById(R.id.tv_flow_type);
            tv_flow_time = itemView.findViewById(R.id.tv_flow_time);
        }
    }
}
