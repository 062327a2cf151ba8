/*
 * Binds MapActivity's views with ButterKnife. The constructor looks up each layout id under a
 * source view, fails fast if a view is missing or has the wrong type, and stores it in the
 * activity's field. It also wires twelve clickable views to the activity's single onViewClicked
 * handler. unbind reverses this exactly once: it nulls the activity's fields and detaches those
 * click listeners so nothing here keeps the activity or its views alive. The binding keeps its own
 * references to the clickable views because two of them have no activity field, and the others'
 * fields are nulled before their listeners are removed.
 */
package com.za.rescue.dealer.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.za.rescue.dealer.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it; unbind treats null
   * here as a sign that it was already called.
   */
  private MapActivity target;

  /**
   * Kept for each clickable view so unbind can still clear that view's listener after
   * target.rlBottom has been nulled.
   */
  private View viewRlBottom;

  private View viewBtRefuse;

  private View viewBtAccept;

  private View viewBtSubmit;

  private View viewLlHeadRight;

  private View viewLlHeadLeft;

  private View viewIvTraffic;

  private View viewBtStart;

  private View viewIvLocation;

  private View viewIvDownload;

  /**
   * The call-server and call-customer icons have no activity field, so this field and
   * viewIvCallCustomer are the only references through which unbind can reach them.
   */
  private View viewIvCallServer;

  private View viewIvCallCustomer;

  /**
   * Uses the window's decor view as the search root. The activity's content must already be set
   * before this runs, or the required lookups throw.
   */
  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent, and
   * castView throws when the view is not the declared type. A layout change therefore fails here
   * instead of as a later NullPointerException.
   */
  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field,
    // remembered in its viewXxx field, then given a listener.
    View view;
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    viewRlBottom = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself, then
    // forwards the clicked view. The activity tells the sources apart by id; for example, a tap on
    // bt_accept reaches onViewClicked with that Button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTimeUsed = Utils.findRequiredViewAsType(source, R.id.ll_time_used, "field 'llTimeUsed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_refuse, "field 'btRefuse' and method 'onViewClicked'");
    target.btRefuse = Utils.castView(view, R.id.bt_refuse, "field 'btRefuse'", Button.class);
    viewBtRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_accept, "field 'btAccept' and method 'onViewClicked'");
    target.btAccept = Utils.castView(view, R.id.bt_accept, "field 'btAccept'", Button.class);
    viewBtAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeExpect = Utils.findRequiredViewAsType(source, R.id.tv_time_expect, "field 'tvTimeExpect'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvTimeRest = Utils.findRequiredViewAsType(source, R.id.tv_time_rest, "field 'tvTimeRest'", TextView.class);
    target.tvRescueType = Utils.findRequiredViewAsType(source, R.id.tv_rescue_type, "field 'tvRescueType'", TextView.class);
    target.tvDestinationType = Utils.findRequiredViewAsType(source, R.id.tv_destination_type, "field 'tvDestinationType'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvStep1Marker = Utils.findRequiredViewAsType(source, R.id.tv_step1_marker, "field 'tvStep1Marker'", TextView.class);
    target.tvStep1Address = Utils.findRequiredViewAsType(source, R.id.tv_step1_address, "field 'tvStep1Address'", TextView.class);
    target.tvStep1Desc = Utils.findRequiredViewAsType(source, R.id.tv_step1_desc, "field 'tvStep1Desc'", TextView.class);
    target.tvStep2Marker = Utils.findRequiredViewAsType(source, R.id.tv_step2_marker, "field 'tvStep2Marker'", TextView.class);
    target.tvStep2Address = Utils.findRequiredViewAsType(source, R.id.tv_step2_address, "field 'tvStep2Address'", TextView.class);
    target.tvStep2Desc = Utils.findRequiredViewAsType(source, R.id.tv_step2_desc, "field 'tvStep2Desc'", TextView.class);
    target.rlBottomTypeNew = Utils.findRequiredViewAsType(source, R.id.rl_bottom_type_new, "field 'rlBottomTypeNew'", RelativeLayout.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.llBottomNavigation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_navigation, "field 'llBottomNavigation'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvFollowLabel = Utils.findRequiredViewAsType(source, R.id.tv_follow_label, "field 'tvFollowLabel'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id satisfies it.
    target.lineConnect = Utils.findRequiredView(source, R.id.line_connect, "field 'lineConnect'");
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.tvHeadLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_head_left_label, "field 'tvHeadLeftLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onViewClicked'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    viewLlHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onViewClicked'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    viewLlHeadLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_traffic, "field 'ivTraffic' and method 'onViewClicked'");
    target.ivTraffic = Utils.castView(view, R.id.iv_traffic, "field 'ivTraffic'", ImageView.class);
    viewIvTraffic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // btHoldon only gets a field; this binding does not route its clicks to onViewClicked.
    target.btHoldon = Utils.findRequiredViewAsType(source, R.id.bt_holdon, "field 'btHoldon'", Button.class);
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    viewBtStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_head_right_label, "field 'tvHeadRightLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShortLine = Utils.findRequiredViewAsType(source, R.id.iv_short_line, "field 'ivShortLine'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    // Listener-only binding: no target field is assigned, so the view is held only in
    // viewIvCallServer.
    view = Utils.findRequiredView(source, R.id.iv_call_server, "method 'onViewClicked'");
    viewIvCallServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as the call-server icon: handler only, held in viewIvCallCustomer.
    view = Utils.findRequiredView(source, R.id.iv_call_customer, "method 'onViewClicked'");
    viewIvCallCustomer = view;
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
    MapActivity target = this.target;
    // A second call finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding no longer references the activity and any
    // further unbind fails.
    this.target = null;

    // Nulls every field the constructor assigned. The views themselves stay referenced by the
    // viewXxx fields until their listeners are removed below.
    target.map = null;
    target.rlBottom = null;
    target.llTimeUsed = null;
    target.btRefuse = null;
    target.btAccept = null;
    target.btSubmit = null;
    target.tvTimeExpect = null;
    target.tvOrderCode = null;
    target.tvTimeRest = null;
    target.tvRescueType = null;
    target.tvDestinationType = null;
    target.tvOrderDesc = null;
    target.tvStep1Marker = null;
    target.tvStep1Address = null;
    target.tvStep1Desc = null;
    target.tvStep2Marker = null;
    target.tvStep2Address = null;
    target.tvStep2Desc = null;
    target.rlBottomTypeNew = null;
    target.llBottomButton = null;
    target.llBottomNavigation = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvFollowLabel = null;
    target.lineConnect = null;
    target.ivHeadLeft = null;
    target.tvHeadLeftLabel = null;
    target.llHeadRight = null;
    target.llHeadLeft = null;
    target.tvTitle = null;
    target.ivTraffic = null;
    target.llSubmit = null;
    target.btHoldon = null;
    target.btStart = null;
    target.ivHeadRight = null;
    target.tvHeadRightLabel = null;
    target.ivLocation = null;
    target.ivDownload = null;
    target.ivShortLine = null;
    target.ivCircle = null;

    // Removing each listener releases the anonymous listener, which holds the activity through the
    // captured final target.
    viewRlBottom.setOnClickListener(null);
    viewRlBottom = null;
    viewBtRefuse.setOnClickListener(null);
    viewBtRefuse = null;
    viewBtAccept.setOnClickListener(null);
    viewBtAccept = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewLlHeadRight.setOnClickListener(null);
    viewLlHeadRight = null;
    viewLlHeadLeft.setOnClickListener(null);
    viewLlHeadLeft = null;
    viewIvTraffic.setOnClickListener(null);
    viewIvTraffic = null;
    viewBtStart.setOnClickListener(null);
    viewBtStart = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    // These two references are the only way to reach the call icons, since the activity has no
    // fields for them.
    viewIvCallServer.setOnClickListener(null);
    viewIvCallServer = null;
    viewIvCallCustomer.setOnClickListener(null);
    viewIvCallCustomer = null;
  }
}
