/*
 * Wires a TaskPhotoAdapter.ViewHolder to the views of one inflated row and later releases them.
 * The constructor fills all thirteen view fields of the holder from the row's view tree, and
 * unbind clears the same thirteen fields, so both lists must stay in step with the holder's
 * @BindView fields and the row layout.
 */
package com.za.rescue.dealer.ui.taskPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.za.rescue.dealer.R;

public class TaskPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TaskPhotoAdapter.ViewHolder target;

  @UiThread
  public TaskPhotoAdapter$ViewHolder_ViewBinding(TaskPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. A missing id or
    // a wrong type fails here at bind time, and the quoted field description names the field in
    // that error.
    target.stateCode = Utils.findRequiredViewAsType(source, R.id.state_code, "field 'stateCode'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.addPhoto1 = Utils.findRequiredViewAsType(source, R.id.add_photo1, "field 'addPhoto1'", TextView.class);
    target.tvTitleImg1 = Utils.findRequiredViewAsType(source, R.id.tv_title_img1, "field 'tvTitleImg1'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.addPhoto2 = Utils.findRequiredViewAsType(source, R.id.add_photo2, "field 'addPhoto2'", TextView.class);
    target.tvTitleImg2 = Utils.findRequiredViewAsType(source, R.id.tv_title_img2, "field 'tvTitleImg2'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.addPhoto3 = Utils.findRequiredViewAsType(source, R.id.add_photo3, "field 'addPhoto3'", TextView.class);
    target.tvTitleImg3 = Utils.findRequiredViewAsType(source, R.id.tv_title_img3, "field 'tvTitleImg3'", TextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.addPhoto4 = Utils.findRequiredViewAsType(source, R.id.add_photo4, "field 'addPhoto4'", TextView.class);
    target.tvTitleImg4 = Utils.findRequiredViewAsType(source, R.id.tv_title_img4, "field 'tvTitleImg4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above.
    this.target = null;

    target.stateCode = null;
    target.img1 = null;
    target.addPhoto1 = null;
    target.tvTitleImg1 = null;
    target.img2 = null;
    target.addPhoto2 = null;
    target.tvTitleImg2 = null;
    target.img3 = null;
    target.addPhoto3 = null;
    target.tvTitleImg3 = null;
    target.img4 = null;
    target.addPhoto4 = null;
    target.tvTitleImg4 = null;
  }
}
