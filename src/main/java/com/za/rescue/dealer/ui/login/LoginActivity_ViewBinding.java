/*
 * Binds LoginActivity's view fields to the views with matching ids under a root view, and routes
 * clicks on four views to onViewClicked. unbind undoes both. Each required lookup throws if the id
 * is missing or the view has the wrong type, and the error message names the field. Click handlers
 * are Butter Knife debouncing listeners that drop rapid repeat clicks. The clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.za.rescue.dealer.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.za.rescue.dealer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * These four references exist only so unbind can remove their click listeners.
   */
  private View btnLoginView;
  private View llServiceCarView;
  private View addSubsidiaryNumberView;
  private View ivIconView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
    target.user_code = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'user_code'", EditText.class);
    target.job_number = Utils.findRequiredViewAsType(source, R.id.job_number, "field 'job_number'", EditText.class);
    target.user_pwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'user_pwd'", EditText.class);
    target.subsidiary_views = Utils.findRequiredViewAsType(source, R.id.subsidiary_number, "field 'subsidiary_views'", LinearLayout.class);
    target.rem_pwd_checkbox = Utils.findRequiredViewAsType(source, R.id.rem_pwd_checkbox, "field 'rem_pwd_checkbox'", CheckBox.class);
    // btn_login is both a field and a click target, so it is first found as a plain View for the
    // listener and then cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceCar = Utils.findRequiredViewAsType(source, R.id.service_car, "field 'serviceCar'", TextView.class);
    target.workingMileage = Utils.findRequiredViewAsType(source, R.id.working_mileage, "field 'workingMileage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_service_car, "field 'llServiceCar' and method 'onViewClicked'");
    target.llServiceCar = Utils.castView(view, R.id.ll_service_car, "field 'llServiceCar'", LinearLayout.class);
    llServiceCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_subsidiary_number, "field 'addSubsidiaryNumber' and method 'onViewClicked'");
    target.addSubsidiaryNumber = Utils.castView(view, R.id.add_subsidiary_number, "field 'addSubsidiaryNumber'", ImageView.class);
    addSubsidiaryNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'llMileage'", LinearLayout.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // iv_icon has no matching field; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'onViewClicked'");
    ivIconView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields so that state is recorded
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.user_code = null;
    target.job_number = null;
    target.user_pwd = null;
    target.subsidiary_views = null;
    target.rem_pwd_checkbox = null;
    target.btn_login = null;
    target.serviceCar = null;
    target.workingMileage = null;
    target.llServiceCar = null;
    target.tvPwd = null;
    target.appName = null;
    target.addSubsidiaryNumber = null;
    target.llMileage = null;
    target.llVerify = null;
    target.etVerify = null;

    // Detaching each listener stops clicks from reaching an activity whose fields are now null.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    llServiceCarView.setOnClickListener(null);
    llServiceCarView = null;
    addSubsidiaryNumberView.setOnClickListener(null);
    addSubsidiaryNumberView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
  }
}
