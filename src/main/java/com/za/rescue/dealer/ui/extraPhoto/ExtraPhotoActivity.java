/*
 * Shows the photos added to an order's supplementary set in a swipeable pager and submits them
 * with a remark. Photos come back from the camera route through the shared Global.PHOTO_PATH
 * field, which onRestart hands to the presenter. The presenter owns the path list and calls
 * setData after every add or delete. setData copies that list, forces the pager to rebuild its
 * pages, and checkImageCount switches between the empty prompt and the pager. Confirm passes the
 * remark text to the presenter's upload.
 */
package com.za.rescue.dealer.ui.extraPhoto;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/extra")
public class ExtraPhotoActivity extends BaseActivity<ExtraPhotoP> implements ExtraPhotoC.V {

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_add_first)
    TextView tvAddFirst;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * View-side copy of the presenter's paths, refilled in setData; the pager adapter and the page
     * label read only this list.
     */
    List<String> photoPaths = new ArrayList<>();
    ImageView[] imageViews;
    PagerAdapter adapter;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;

    @Override
    public void setP() {
        mP = new ExtraPhotoP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_extra_photo;
    }

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        llHeadRight.setVisibility(View.INVISIBLE);

        tvTitle.setText("补充照片");

        // initPhotos runs first so the adapter and listeners exist before checkImageCount; with no
        // photos yet, only the add-first prompt is shown.
        initPhotos();
        checkImageCount();
    }

    /**
     * iv_add, tv_add_first and iv_delete fall to default here; their clicks are handled by the
     * listeners set in initPhotos.
     */
    @OnClick({R.id.ll_head_left, R.id.bt_confirm, R.id.iv_add, R.id.tv_add_first, R.id.iv_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                mP.upload(etRemark.getText().toString());
                break;
            case R.id.ll_head_left:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void initPhotos() {
        tvLabel.setText("补充照片");
        // PHOTO_PATH is cleared before opening the camera route, so onRestart adds nothing unless
        // a new path has been set by the time this screen restarts.
        ivAdd.setOnClickListener(v -> {
            Global.PHOTO_PATH = "";
            Global.PHOTO_TITLE = "补充照片";
            Global.PHOTO_CONTRACT = "";
            Global.PHOTO_WARNING = "";
            Global.MAX_PHOTO_NUM = 1;
            navigate(this, "/page/camera");
        });

        imageViews = new ImageView[photoPaths.size()];
        adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return photoPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final String url = photoPaths.get(position);
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (Build.VERSION.SDK_INT >= 21) {
                    imageView.setTransitionName("photo");
                }
                imageView.setOnClickListener(v -> RsaRouter.showBigPhoto(ExtraPhotoActivity.this, "补充照片", url, v));
                Glide.with(container).load(url).into(imageView);
                // Kept by position; the array must be at least as long as photoPaths.
                imageViews[position] = imageView;
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page's own view is removed: setData may already have replaced the array.
                container.removeView((View) object);
            }

            // Pages still to be forced to rebuild after a data change
            private int mChildCount = 0;

            // Records how many pages exist now, so that many following getItemPosition calls
            // report POSITION_NONE and the pager destroys and re-creates those pages instead of
            // keeping stale images.
            @Override
            public void notifyDataSetChanged() {
                mChildCount = getCount();
                super.notifyDataSetChanged();
            }

            // Example: after deleting one of three photos getCount is 2, so the next two calls
            // return POSITION_NONE and both pages are rebuilt from the new list; later calls fall
            // back to the default.
            @Override
            public int getItemPosition(Object object) {
                if (mChildCount > 0) {
                    mChildCount--;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }
        };
        vpPhoto.setAdapter(adapter);
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The label counts from one, so position 1 of three photos reads "补充照片 2/3".
            @Override
            public void onPageSelected(int position) {
                tvLabel.setText("补充照片 " + (position + 1) + "/" + photoPaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Deletes the page currently shown; the presenter then calls setData, which rebuilds the
        // pager.
        ivDelete.setOnClickListener(v -> mP.deletePhoto(vpPhoto.getCurrentItem()));
        tvAddFirst.setOnClickListener(v -> {
            Global.PHOTO_PATH = "";
            Global.PHOTO_TITLE = "补充照片";
            Global.PHOTO_CONTRACT = "";
            Global.PHOTO_WARNING = "";
            Global.MAX_PHOTO_NUM = 1;
            navigate(this, "/page/camera");
        });
    }

    /**
     * Called back by the presenter after each change; the array is resized to match photoPaths
     * before the adapter rebuilds the pages that write into it.
     */
    @Override
    public void setData() {
        photoPaths.clear();
        photoPaths.addAll(mP.getPhotoPaths());
        imageViews = new ImageView[photoPaths.size()];
        Log.e("ExtraPhotoActivity", "photoPaths.size():" + photoPaths.size());
        adapter.notifyDataSetChanged();
        checkImageCount();
    }

    /**
     * A non-empty list shows the pager and jumps back to the first page; an empty one resets the
     * label to the plain title and leaves only the add-first prompt visible.
     */
    @Override
    public void checkImageCount() {
        if (photoPaths.size() != 0) {
            tvAddFirst.setVisibility(View.INVISIBLE);
            vpPhoto.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            vpPhoto.setCurrentItem(0);
        } else {
            tvLabel.setText("补充照片");
            tvAddFirst.setVisibility(View.VISIBLE);
            vpPhoto.setVisibility(View.INVISIBLE);
            ivDelete.setVisibility(View.INVISIBLE);
            ivAdd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-empty Global.PHOTO_PATH on restart is treated as a new photo; clearing it afterwards
     * stops the same path being added again on the next restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(Global.PHOTO_PATH)) {
            mP.addPhoto(Global.PHOTO_PATH);
            Global.PHOTO_PATH = "";
        }
    }
}
