/*
 * Binds HistoryDetailActivity's annotated fields to views from its layout and attaches click
 * handling. The constructor looks up each view by id, casts it to the field's type and stores it
 * in the activity. The three clickable views (header-left container, photo row, trace row) also
 * get a listener that forwards to onViewClicked(View). unbind reverses this by nulling the
 * activity's fields and removing the listeners, and it may run only once per binding.
 */
package com.za.rescue.dealer.ui.historyDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.za.rescue.dealer.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HistoryDetailActivity target;

  /**
   * Kept so unbind can remove the header-left listener; the next two fields do the same for the
   * photo and trace rows.
   */
  private View view2131230993;

  private View view2131231190;

  private View view2131231213;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(final HistoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or the view has another type, so a layout change that drops one of these ids stops
    // the screen when it binds.
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.tvHeadLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_head_left_label, "field 'tvHeadLeftLabel'", TextView.class);
    // Lookup and cast are split so that one view both fills llHeadLeft and receives the listener;
    // the message names the field and the method, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onViewClicked'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    view2131230993 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run finishActivity or navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_head_right_label, "field 'tvHeadRightLabel'", TextView.class);
    target.llHeadRight = Utils.findRequiredViewAsType(source, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    target.taskNo = Utils.findRequiredViewAsType(source, R.id.task_no, "field 'taskNo'", TextView.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.car_no, "field 'carNo'", TextView.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.car_model, "field 'carModel'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distAddress = Utils.findRequiredViewAsType(source, R.id.dist_address, "field 'distAddress'", TextView.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.finish_time, "field 'finishTime'", TextView.class);
    target.serviceState = Utils.findRequiredViewAsType(source, R.id.service_state, "field 'serviceState'", TextView.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", TextView.class);
    // The photo row is bound the same way as the header-left container, so its field and its click
    // come from one lookup.
    view = Utils.findRequiredView(source, R.id.task_photo, "field 'taskPhoto' and method 'onViewClicked'");
    target.taskPhoto = Utils.castView(view, R.id.task_photo, "field 'taskPhoto'", LinearLayout.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapTra = Utils.findRequiredViewAsType(source, R.id.map_tra, "field 'mapTra'", TextView.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'tvAcceptTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvArriveDestTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_dest_time, "field 'tvArriveDestTime'", TextView.class);
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    target.externalCode = Utils.findRequiredViewAsType(source, R.id.external_code, "field 'externalCode'", TextView.class);
    // Last clickable view; unbind removes its listener like the other two.
    view = Utils.findRequiredView(source, R.id.trace, "field 'trace' and method 'onViewClicked'");
    target.trace = Utils.castView(view, R.id.trace, "field 'trace'", LinearLayout.class);
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding ends.
    target.ivHeadLeft = null;
    target.tvHeadLeftLabel = null;
    target.llHeadLeft = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.flSearch = null;
    target.ivHeadRight = null;
    target.tvHeadRightLabel = null;
    target.llHeadRight = null;
    target.taskNo = null;
    target.carNo = null;
    target.carModel = null;
    target.serviceName = null;
    target.address = null;
    target.distAddress = null;
    target.finishTime = null;
    target.serviceState = null;
    target.photos = null;
    target.taskPhoto = null;
    target.mapTra = null;
    target.tvAcceptTime = null;
    target.tvArriveTime = null;
    target.tvArriveDestTime = null;
    target.tvContractName = null;
    target.externalCode = null;
    target.trace = null;

    // Listeners are removed because each one holds the activity as target; without this the views
    // would keep the activity reachable.
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
  }
}
