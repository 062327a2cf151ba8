/*
 * Connects each HistoryTasksAdapter.ViewHolder field to its view inside one item row, and later
 * clears those references. The constructor looks up every view by id under the row's root view and
 * requires it to exist with the stated type. unbind nulls the same fields and the stored target,
 * so the holder no longer references the row's views.
 */
package com.za.rescue.dealer.ui.historyTasks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.za.rescue.dealer.R;

public class HistoryTasksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryTasksAdapter.ViewHolder target;

  @UiThread
  public HistoryTasksAdapter$ViewHolder_ViewBinding(HistoryTasksAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another class, so the item layout and the field types must match.
    target.taskCode = Utils.findRequiredViewAsType(source, R.id.taskCode, "field 'taskCode'", TextView.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", ImageView.class);
    target.serviceTypeName = Utils.findRequiredViewAsType(source, R.id.serviceTypeName, "field 'serviceTypeName'", TextView.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.carNo, "field 'carNo'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.finishTime, "field 'finishTime'", TextView.class);
    target.listItem = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'listItem'", LinearLayout.class);
    target.distAddress = Utils.findRequiredViewAsType(source, R.id.dist_address, "field 'distAddress'", TextView.class);
    target.llDistAddress = Utils.findRequiredViewAsType(source, R.id.ll_dist_address, "field 'llDistAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTasksAdapter.ViewHolder target = this.target;
    // A second unbind is rejected, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCode = null;
    target.sort = null;
    target.serviceTypeName = null;
    target.carNo = null;
    target.address = null;
    target.finishTime = null;
    target.listItem = null;
    target.distAddress = null;
    target.llDistAddress = null;
  }
}
