/*
 * Shows a single photo with a title, reached through the "/page/photo" route. init passes the
 * intent extras to PhotoP, which calls back showTitle and then showPhoto. showPhoto loads the
 * image with Glide as a bitmap into a zoomable PhotoView. Both exit paths swap that view for the
 * plain ImageView before closing, and use the transition-aware finish on API 21 and up.
 */
package com.za.rescue.dealer.ui.photo;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/page/photo")
public class PhotoActivity extends BaseActivity<PhotoP> implements PhotoC.V {
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.photoview)
    PhotoView photoview;

    @Override
    public int getContentLayout() {
        return R.layout.activity_photo;
    }

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        // INVISIBLE hides the right header item but keeps its layout space.
        llHeadRight.setVisibility(View.INVISIBLE);
        mP.init(getIntent().getExtras());

    }

    @Override
    public void setP() {
        mP = new PhotoP(this);
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showPhoto(String url) {
        // Glide.with(this) binds the load to this activity's lifecycle, so a pending load stops
        // when the activity is destroyed.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(photoview);
    }

    @OnClick(R.id.ll_head_left)
    public void onViewClicked() {
        // Swaps the zoomable view back to the plain image before exit, so the return transition
        // animates the ImageView that was shared; it takes the image the zoomable view shows.
        ivPhoto.setImageDrawable(photoview.getDrawable());
        ivPhoto.setVisibility(View.VISIBLE);
        photoview.setVisibility(View.GONE);
        // finishAfterTransition exists from API 21; on older versions the page simply finishes
        // with no return transition.
        if (Build.VERSION.SDK_INT >= 21){
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // As the header's back button: the views are swapped first, then the page finishes once.
        ivPhoto.setImageDrawable(photoview.getDrawable());
        ivPhoto.setVisibility(View.VISIBLE);
        photoview.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 21){
            finishAfterTransition();
        } else {
            finish();
        }
    }
}
