/*
 * Connects the views of an OrderConfirmActivity layout to that activity's fields and sends their
 * clicks to its single onClickView handler. The constructor looks up each view by resource id,
 * casts it to the widget type the field expects and assigns it to the target. For clickable views
 * it also keeps the view in a private field and attaches a debouncing listener. unbind reverses
 * all of this: it clears the target's fields, removes every listener it attached and drops the
 * kept views. Every lookup is required, so the layout must contain every id used here before
 * binding, and unbind may succeed only once.
 */
package com.za.rescue.dealer.ui.orderConfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.za.rescue.dealer.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled in unbind, which uses that
   * null to detect a second call.
   */
  private OrderConfirmActivity target;

  /**
   * These fifteen views are kept only so unbind can remove the click listeners it attached. Each
   * one matches a view whose listener is wired to onClickView below.
   */
  private View llHeadLeftView;
  private View llHeadRightView;
  private View ivStartCaptureView;
  private View ivCarryCaptureView;
  private View mileageAbView;
  private View mileageBcView;
  private View confirmView;
  private View ivStartDeleteView;
  private View ivCarryDeleteView;
  private View photoView;
  private View addPhotoView;
  private View ivDeleteView;
  private View ivSignatureView;
  private View isOperationYesView;
  private View isOperationNoView;

  /**
   * Binds against the activity's whole window by using its decor view as the root for every id
   * lookup, so the content view must already be set when this runs.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches the hierarchy under source. A required lookup fails with the quoted
   * description naming the field when the id is absent or the view cannot be cast, so the layout
   * ids and the activity's field types must stay in step.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    // Non-clickable views use findRequiredViewAsType, which finds and casts in one call and keeps
    // no extra reference here.
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    target.tvHeadLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_head_left_label, "field 'tvHeadLeftLabel'", TextView.class);
    // Clickable views are fetched first as a plain View. The same reference can then be cast for
    // the field, stored for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClickView'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    llHeadLeftView = view;
    // The butterknife debouncing listener drops a click that arrives before the previous debounced
    // click has been handled, which guards against double taps firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view delegates to the same target.onClickView, so that method must tell
        // the views apart by the View it receives, for example by its id.
        target.onClickView(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_head_right_label, "field 'tvHeadRightLabel'", TextView.class);
    // The local view variable is reused for each clickable view; its value is copied into the
    // matching private field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClickView'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    llHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // These fields form the payment section. Text fields are cast to TextView, and editable
    // amounts such as startPrice, mileage and kilometrePrice are cast to EditText.
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.ivPaymentIsopen = Utils.findRequiredViewAsType(source, R.id.iv_payment_isopen, "field 'ivPaymentIsopen'", ImageView.class);
    target.llPaymentGroup = Utils.findRequiredViewAsType(source, R.id.ll_payment_group, "field 'llPaymentGroup'", LinearLayout.class);
    target.basicCost = Utils.findRequiredViewAsType(source, R.id.basic_cost, "field 'basicCost'", TextView.class);
    // startPrice, mileage and kilometrePrice must be EditText or a supertype in the activity;
    // declaring a narrower type there would make the cast fail at bind time.
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", EditText.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'mileage'", EditText.class);
    target.kilometrePrice = Utils.findRequiredViewAsType(source, R.id.kilometre_price, "field 'kilometrePrice'", EditText.class);
    target.llBasefee = Utils.findRequiredViewAsType(source, R.id.ll_basefee, "field 'llBasefee'", LinearLayout.class);
    target.auxiliaryPrice = Utils.findRequiredViewAsType(source, R.id.auxiliary_price, "field 'auxiliaryPrice'", TextView.class);
    target.startRoadFee = Utils.findRequiredViewAsType(source, R.id.startRoadFee, "field 'startRoadFee'", EditText.class);
    // Both capture icons route clicks to onClickView like the header buttons; their views are kept
    // so unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.iv_start_capture, "field 'ivStartCapture' and method 'onClickView'");
    target.ivStartCapture = Utils.castView(view, R.id.iv_start_capture, "field 'ivStartCapture'", ImageView.class);
    ivStartCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.carryRoadFee = Utils.findRequiredViewAsType(source, R.id.carryRoadFee, "field 'carryRoadFee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_carry_capture, "field 'ivCarryCapture' and method 'onClickView'");
    target.ivCarryCapture = Utils.castView(view, R.id.iv_carry_capture, "field 'ivCarryCapture'", ImageView.class);
    ivCarryCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // waitFee, customerPay, the two wheel fields and otherFee are bound as EditText, so the
    // activity reads their values from editable input.
    target.waitFee = Utils.findRequiredViewAsType(source, R.id.wait_fee, "field 'waitFee'", EditText.class);
    target.customerPay = Utils.findRequiredViewAsType(source, R.id.customer_pay, "field 'customerPay'", EditText.class);
    target.auxiliaryWheelNum = Utils.findRequiredViewAsType(source, R.id.auxiliary_wheel_num, "field 'auxiliaryWheelNum'", EditText.class);
    target.auxiliaryWheelFee = Utils.findRequiredViewAsType(source, R.id.auxiliary_wheel_fee, "field 'auxiliaryWheelFee'", EditText.class);
    target.otherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'otherFee'", EditText.class);
    target.llPaymentChild = Utils.findRequiredViewAsType(source, R.id.ll_payment_child, "field 'llPaymentChild'", LinearLayout.class);
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.price_sum, "field 'priceSum'", TextView.class);
    target.subsidiaryLayout = Utils.findRequiredViewAsType(source, R.id.subsidiary_layout, "field 'subsidiaryLayout'", LinearLayout.class);
    target.tvDistAB = Utils.findRequiredViewAsType(source, R.id.tv_dist_AB, "field 'tvDistAB'", TextView.class);
    // mileageAb is an EditText that also gets a click listener. A tap on it reaches onClickView as
    // well as giving the field focus.
    view = Utils.findRequiredView(source, R.id.mileage_Ab, "field 'mileageAb' and method 'onClickView'");
    target.mileageAb = Utils.castView(view, R.id.mileage_Ab, "field 'mileageAb'", EditText.class);
    mileageAbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvDistBC = Utils.findRequiredViewAsType(source, R.id.tv_dist_BC, "field 'tvDistBC'", TextView.class);
    // mileageBc is wired the same way as mileageAb, with its own kept view for unbind.
    view = Utils.findRequiredView(source, R.id.mileage_Bc, "field 'mileageBc' and method 'onClickView'");
    target.mileageBc = Utils.castView(view, R.id.mileage_Bc, "field 'mileageBc'", EditText.class);
    mileageBcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The fields suffixed 2 or 1 are bound to ids separate from waitFee, customerPay, otherFee and
    // the wheel fields above. Each pair is two distinct views and must be read separately.
    target.waitFee2 = Utils.findRequiredViewAsType(source, R.id.wait_fee2, "field 'waitFee2'", EditText.class);
    target.auxiliaryWheelNum1 = Utils.findRequiredViewAsType(source, R.id.auxiliary_wheel_num1, "field 'auxiliaryWheelNum1'", EditText.class);
    target.auxiliaryWheelFee1 = Utils.findRequiredViewAsType(source, R.id.auxiliary_wheel_fee1, "field 'auxiliaryWheelFee1'", EditText.class);
    target.customerPay2 = Utils.findRequiredViewAsType(source, R.id.customer_pay2, "field 'customerPay2'", EditText.class);
    target.otherFee2 = Utils.findRequiredViewAsType(source, R.id.other_fee2, "field 'otherFee2'", EditText.class);
    target.supplierLayout = Utils.findRequiredViewAsType(source, R.id.supplier_layout, "field 'supplierLayout'", LinearLayout.class);
    // btHoldon is bound without a listener here, so any click handling for it has to be set
    // elsewhere.
    target.btHoldon = Utils.findRequiredViewAsType(source, R.id.bt_holdon, "field 'btHoldon'", Button.class);
    // confirm is cast to TextView, not Button, but it still receives a debounced click listener
    // routed to onClickView.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClickView'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.startPhoto = Utils.findRequiredViewAsType(source, R.id.start_photo, "field 'startPhoto'", ImageView.class);
    target.carryPhoto = Utils.findRequiredViewAsType(source, R.id.carry_photo, "field 'carryPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_delete, "field 'ivStartDelete' and method 'onClickView'");
    target.ivStartDelete = Utils.castView(view, R.id.iv_start_delete, "field 'ivStartDelete'", ImageView.class);
    ivStartDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // llStartPhoto and llCarryPhoto are cast to RelativeLayout, so their activity fields must
    // accept a RelativeLayout.
    target.llStartPhoto = Utils.findRequiredViewAsType(source, R.id.ll_start_photo, "field 'llStartPhoto'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_carry_delete, "field 'ivCarryDelete' and method 'onClickView'");
    target.ivCarryDelete = Utils.castView(view, R.id.iv_carry_delete, "field 'ivCarryDelete'", ImageView.class);
    ivCarryDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llCarryPhoto = Utils.findRequiredViewAsType(source, R.id.ll_carry_photo, "field 'llCarryPhoto'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // photo, addPhoto and ivDelete each route to onClickView. The handler must tell apart taps on
    // the image, the add label and the delete icon by the view passed in.
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClickView'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo, "field 'addPhoto' and method 'onClickView'");
    target.addPhoto = Utils.castView(view, R.id.add_photo, "field 'addPhoto'", TextView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClickView'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mustIc = Utils.findRequiredViewAsType(source, R.id.must_ic, "field 'mustIc'", ImageView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.tvSignatureLabel = Utils.findRequiredViewAsType(source, R.id.tv_signature_label, "field 'tvSignatureLabel'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tv_signature_tip, "field 'tvSignatureTip'", TextView.class);
    // ivSignature is clickable, while the signature label, tip and add text are bound only for
    // display changes.
    view = Utils.findRequiredView(source, R.id.iv_signature, "field 'ivSignature' and method 'onClickView'");
    target.ivSignature = Utils.castView(view, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    ivSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvSignatureAdd = Utils.findRequiredViewAsType(source, R.id.tv_signature_add, "field 'tvSignatureAdd'", TextView.class);
    // isOperationYes and isOperationNo are CheckBoxes handled through click listeners rather than
    // checked-change listeners. onClickView therefore sees each tap after the box has already
    // toggled its own state.
    view = Utils.findRequiredView(source, R.id.is_operation_yes, "field 'isOperationYes' and method 'onClickView'");
    target.isOperationYes = Utils.castView(view, R.id.is_operation_yes, "field 'isOperationYes'", CheckBox.class);
    isOperationYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_operation_no, "field 'isOperationNo' and method 'onClickView'");
    target.isOperationNo = Utils.castView(view, R.id.is_operation_no, "field 'isOperationNo'", CheckBox.class);
    isOperationNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // These last fields have no listeners. Any that are never shown still have to exist in the
    // layout, because each lookup is required.
    target.collectMoney = Utils.findRequiredViewAsType(source, R.id.collect_money, "field 'collectMoney'", EditText.class);
    target.llBasefeeChild = Utils.findRequiredViewAsType(source, R.id.ll_basefee_child, "field 'llBasefeeChild'", LinearLayout.class);
    target.ivSignatureMust = Utils.findRequiredViewAsType(source, R.id.iv_signature_must, "field 'ivSignatureMust'", ImageView.class);
    target.llWheelPrice = Utils.findRequiredViewAsType(source, R.id.ll_wheel_price, "field 'llWheelPrice'", LinearLayout.class);
    target.llBcDistance = Utils.findRequiredViewAsType(source, R.id.ll_bc_distance, "field 'llBcDistance'", LinearLayout.class);
  }

  /**
   * Releases the binding. The target is read into a local and the field is nulled first, so a
   * second call finds null and throws "Bindings already cleared."
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbind; code that
    // touches these fields afterwards gets null.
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
    target.tvPayment = null;
    target.ivPaymentIsopen = null;
    target.llPaymentGroup = null;
    target.basicCost = null;
    target.startPrice = null;
    target.mileage = null;
    target.kilometrePrice = null;
    target.llBasefee = null;
    target.auxiliaryPrice = null;
    target.startRoadFee = null;
    target.ivStartCapture = null;
    target.carryRoadFee = null;
    target.ivCarryCapture = null;
    target.waitFee = null;
    target.customerPay = null;
    target.auxiliaryWheelNum = null;
    target.auxiliaryWheelFee = null;
    target.otherFee = null;
    target.llPaymentChild = null;
    target.priceSum = null;
    target.subsidiaryLayout = null;
    target.tvDistAB = null;
    target.mileageAb = null;
    target.tvDistBC = null;
    target.mileageBc = null;
    target.waitFee2 = null;
    target.auxiliaryWheelNum1 = null;
    target.auxiliaryWheelFee1 = null;
    target.customerPay2 = null;
    target.otherFee2 = null;
    target.supplierLayout = null;
    target.btHoldon = null;
    target.confirm = null;
    target.startPhoto = null;
    target.carryPhoto = null;
    target.ivStartDelete = null;
    target.llStartPhoto = null;
    target.ivCarryDelete = null;
    target.llCarryPhoto = null;
    target.name = null;
    target.tip = null;
    target.photo = null;
    target.addPhoto = null;
    target.ivDelete = null;
    target.mustIc = null;
    target.llOperation = null;
    target.tvSignatureLabel = null;
    target.tvSignatureTip = null;
    target.ivSignature = null;
    target.tvSignatureAdd = null;
    target.isOperationYes = null;
    target.isOperationNo = null;
    target.collectMoney = null;
    target.llBasefeeChild = null;
    target.ivSignatureMust = null;
    target.llWheelPrice = null;
    target.llBcDistance = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target. Each kept view is then dropped, and the order here matches the fields declared
    // above.
    llHeadLeftView.setOnClickListener(null);
    llHeadLeftView = null;
    llHeadRightView.setOnClickListener(null);
    llHeadRightView = null;
    ivStartCaptureView.setOnClickListener(null);
    ivStartCaptureView = null;
    ivCarryCaptureView.setOnClickListener(null);
    ivCarryCaptureView = null;
    mileageAbView.setOnClickListener(null);
    mileageAbView = null;
    mileageBcView.setOnClickListener(null);
    mileageBcView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ivStartDeleteView.setOnClickListener(null);
    ivStartDeleteView = null;
    ivCarryDeleteView.setOnClickListener(null);
    ivCarryDeleteView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivSignatureView.setOnClickListener(null);
    ivSignatureView = null;
    isOperationYesView.setOnClickListener(null);
    isOperationYesView = null;
    isOperationNoView.setOnClickListener(null);
    // This is the last of the fifteen listener removals; a view added to the constructor's click
    // wiring needs a matching field and removal here.
    isOperationNoView = null;
  }
}
