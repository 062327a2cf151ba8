/*
 * Binds the ten view fields of a FollowTaskAdapter.ViewHolder to views found in one item layout,
 * and clears them again. The constructor fills every field from the given source view, and unbind
 * sets them all back to null. Unbind may run only once per binding.
 */
package com.za.rescue.dealer.ui.followTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.za.rescue.dealer.R;

public class FollowTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowTaskAdapter.ViewHolder target;

  @UiThread
  public FollowTaskAdapter$ViewHolder_ViewBinding(FollowTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.taskCode = Utils.findRequiredViewAsType(source, R.id.taskCode, "field 'taskCode'", TextView.class);
    target.executeTask = Utils.findRequiredViewAsType(source, R.id.execute_task, "field 'executeTask'", Button.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", ImageView.class);
    target.serviceTypeName = Utils.findRequiredViewAsType(source, R.id.serviceTypeName, "field 'serviceTypeName'", TextView.class);
    target.addressProperty = Utils.findRequiredViewAsType(source, R.id.addressProperty, "field 'addressProperty'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.dispatchTime = Utils.findRequiredViewAsType(source, R.id.dispatchTime, "field 'dispatchTime'", TextView.class);
    target.distAddress = Utils.findRequiredViewAsType(source, R.id.dist_address, "field 'distAddress'", TextView.class);
    target.tvTimeUse = Utils.findRequiredViewAsType(source, R.id.tv_time_use, "field 'tvTimeUse'", TextView.class);
    target.llDistAddress = Utils.findRequiredViewAsType(source, R.id.ll_dist_address, "field 'llDistAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTaskAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the holder no longer stays reachable from this
    // binding.
    this.target = null;

    target.taskCode = null;
    target.executeTask = null;
    target.sort = null;
    target.serviceTypeName = null;
    target.addressProperty = null;
    target.address = null;
    target.dispatchTime = null;
    target.distAddress = null;
    target.tvTimeUse = null;
    target.llDistAddress = null;
  }
}
