/*
 * Screen where the user enters a repair fee and attaches damage photos, up to the presenter's
 * maximum, then submits both. Photos are picked on the album page: before navigating, the shared
 * Global photo fields are reset and the remaining allowance is set, and when this activity
 * restarts it reads Global.PHOTO_PATH back and hands it to the presenter. The presenter owns the
 * path list and calls setVpData after every add or delete, which rebuilds the ImageView array the
 * pager adapter reads. The confirm button passes the entered fee to the presenter, which closes
 * the screen through activityFinish on success.
 */
package com.za.rescue.dealer.ui.repair;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;

import java.util.List;

/**
 * 维修金额及车损照片上传
 *
 */
@Route(path = "/page/repair")
public class RepairActivity extends BaseActivity<RepairP> implements RepairC.V {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_add_first)
    ImageView ivAddFirst;
    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_extra)
    RelativeLayout rlExtra;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.et_repair_fee)
    EditText etRepairFee;

    private PagerAdapter mAdapter;

    /**
     * One ImageView per photo path, replaced wholesale by setVpData; the adapter's count and pages
     * read whichever array is current, and it starts empty in initVp.
     */
    private ImageView[] imgs;

    private Handler mHandler = new Handler();

    /**
     * Consumes the album result once: the path is cleared after it reaches the presenter, so a
     * later restart without a new selection adds nothing.
     */
    private Runnable mUpdateUI = () -> {
        if (!Global.PHOTO_PATH.isEmpty()) {
            mP.addPhoto(Global.PHOTO_PATH);
            Global.PHOTO_PATH = "";
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_repair;
    }

    @Override
    public void init() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_dark);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finishActivity());
        initVp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void setP() {
        mP = new RepairP(this);
    }


    @OnClick({R.id.bt_confirm, R.id.iv_add_first, R.id.iv_add, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // An empty field shows a toast and nothing is sent; any non-empty text goes to
                // submit unchanged.
                if (TextUtils.isEmpty(etRepairFee.getText())) {
                    Toast.makeText(this, "请输入维修金额", Toast.LENGTH_SHORT).show();
                } else {
                    mP.submit(etRepairFee.getText().toString());
                }
                break;

            case R.id.iv_add:
                //添加现场照片
                Global.PHOTO_TITLE = "车损照片";
                Global.PHOTO_PATH = "";
                Global.PHOTO_CONTRACT = "";
                Global.PHOTO_WARNING = "";
                // Remaining allowance, e.g. with a maximum of 3 and 1 photo already attached the
                // album may return at most 2.
                Global.MAX_PHOTO_NUM = mP.getMaxPhotoNum() - mP.getImgs().size();
                RsaRouter.navigate(this, "/page/album");
                break;

            case R.id.iv_add_first:
                Global.PHOTO_TITLE = "车损照片";
                Global.PHOTO_PATH = "";
                Global.PHOTO_CONTRACT = "";
                Global.PHOTO_WARNING = "";
                // This button is visible only while no photos are attached, so the full maximum is
                // allowed.
                Global.MAX_PHOTO_NUM = mP.getMaxPhotoNum();
                RsaRouter.navigate(this, "/page/album");
                break;

            case R.id.iv_delete:
                // Deletes the path at the pager's current page; pages and paths share indices
                // because setVpData builds imgs in list order.
                mP.deletePhoto(mP.getImgs().get(vpPhoto.getCurrentItem()));
                break;
        }
    }

    @Override
    public void initVp() {
        imgs = new ImageView[0];
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imgs[position]);

                return imgs[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page's own view is removed: setVpData may already have replaced the array.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which is
                // needed because setVpData swaps in new ImageView objects.
                return POSITION_NONE;
            }
        };
        vpPhoto.setAdapter(mAdapter);
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The counter is one-based, e.g. page index 1 of 3 photos shows "2/3".
                tvNum.setText((i + 1) + "/" + imgs.length);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void setVpData(List<String> paths) {
        //判断paths是否为有数据
        if (paths == null || paths.size() == 0) {
            // With no photos only the first-add button shows; the pager and the extra area are
            // hidden.
            ivAddFirst.setVisibility(View.VISIBLE);
            rlExtra.setVisibility(View.GONE);
            vpPhoto.setVisibility(View.GONE);
        } else {
            vpPhoto.setVisibility(View.VISIBLE);
            ivAddFirst.setVisibility(View.GONE);
            rlExtra.setVisibility(View.VISIBLE);
            // Fresh ImageViews are created for every path on each call, with Glide loading each
            // file asynchronously.
            imgs = new ImageView[paths.size()];
            for (int i = 0; i < paths.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(paths.get(i)).into(imageView);
                imgs[i] = imageView;
            }
            // Notify before jumping to page 0 so the pager knows the new count; the counter is set
            // directly because onPageSelected does not fire when the current item is already 0.
            mAdapter.notifyDataSetChanged();
            vpPhoto.setCurrentItem(0);
            tvNum.setText("1/" + imgs.length);

            // The add button hides once the count equals the maximum, e.g. 3 of 3, and shows again
            // after a delete brings it below.
            if (imgs.length == mP.getMaxPhotoNum()) {
                ivAdd.setVisibility(View.GONE);
            } else {
                ivAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void activityFinish() {
        finish();
    }

    /**
     * Runs when the user returns from the album page; the update is posted to mHandler, created on
     * the main thread, so addPhoto and the view rebuild run there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //从全局变量读取相册返回的照片路径，在主线程更新
        new Thread(() -> mHandler.post(mUpdateUI)).start();
    }
}
