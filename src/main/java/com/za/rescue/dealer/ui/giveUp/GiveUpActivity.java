/*
 * Screen that shows a vertical list of photo slots from the presenter, lets the user take or view
 * one photo per slot, and submits the list through the presenter. Its init sets up the header and
 * calls the presenter's init, which calls initDisplay back to build the list. Tapping an empty
 * slot passes that slot's name, contract and tip through Global fields and opens the album page.
 * When the activity restarts, the path the album left in Global.PHOTO_PATH is written into the
 * tapped slot. The confirm button hands the slots to the presenter for validation and upload.
 */
package com.za.rescue.dealer.ui.giveUp;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.router.RsaRouter;
import com.za.rescue.dealer.ui.checkVehicle.PhotoAdapter;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/giveUp")
public class GiveUpActivity extends BaseActivity<GiveUpP> implements GiveUpC.V {

    @BindView(R.id.rv_photo_grid)
    RecyclerView rvPhotoGrid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.tv_pic_label)
    TextView tvPicLabel;

    /**
     * Holds the same PhotoInfo objects as Global.CACHE_PHOTOS, because addAll copies references. A
     * path set or cleared through either list therefore shows in both.
     */
    private List<PhotoInfo> photoPaths = new ArrayList<>();
    /**
     * Index of the slot tapped last. onRestart writes the returned photo path at this index, so it
     * must still point at the same slot when the album page returns.
     */
    private int photoPosition;

    @Override
    public void setP() {
        mP = new GiveUpP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_give_up;
    }

    @Override
    public void init() {

        tvTitle.setText("空驶信息");
        tvTitle.setTextSize(20);

        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");

        ivHeadRight.setImageResource(R.mipmap.service_list_icon);
        tvHeadRightLabel.setText("服务详情");

        llHeadLeft.setVisibility(View.VISIBLE);
        // The right-hand details entry is hidden, but INVISIBLE keeps its space in the header.
        llHeadRight.setVisibility(View.INVISIBLE);

        mP.init();
    }

    /**
     * Called back by the presenter after the order and vehicle globals are set. It should run once
     * per screen, since each call appends the slots again and adds another item decoration.
     */
    @Override
    public void initDisplay() {

        rvPhotoGrid.setVisibility(View.VISIBLE);
        photoPaths.addAll(mP.getPhotoDate());
        photoAdapter = new PhotoAdapter(this, photoPaths);
        photoAdapter.setOnClickView(new PhotoAdapter.OnClickView() {
            @Override
            public void onClickView(View view, int position) {
                PhotoInfo photo = photoPaths.get(position);
                photoPosition = position;
                // An empty path means the slot has no photo yet. The album page gets the slot's
                // details through Global fields, is limited to one photo, and onRestart picks up
                // the result.
                if (photo.photoPath.isEmpty()) {
                    // Cleared first so that onRestart can tell whether the album page produced a
                    // new path.
                    Global.PHOTO_PATH = "";
                    Global.PHOTO_TITLE = photo.photoName;
                    Global.PHOTO_CONTRACT = photo.photoContract;
                    Global.PHOTO_WARNING = photo.photoTip;
                    Global.MAX_PHOTO_NUM = 1;
                    navigate(GiveUpActivity.this, "/page/album");
                } else {
                    RsaRouter.showBigPhoto(GiveUpActivity.this, photo.photoName, photo.photoPath, view);
                }
            }

            @Override
            public void deletePhoto(int position) {
                // Emptying the path turns the slot back into a capture slot. The object is shared
                // with Global.CACHE_PHOTOS, so the cached slot loses its path too.
                photoPaths.get(position).photoPath = "";
                photoAdapter.notifyItemChanged(position);
            }
        });
        rvPhotoGrid.setAdapter(photoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPhotoGrid.setLayoutManager(layoutManager);


        rvPhotoGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //获取当前position
                int position = parent.getChildAdapterPosition(view);

                // The first item sits flush at the top, and every later item gets a 50-pixel gap
                // above it.
                if (position == 0) {
                    //第一个
                    outRect.top = 0;
                } else {
                    //除了第一个
                    outRect.top = 50;
                }
            }
        });

    }

    /**
     * Null until initDisplay runs, which is why onRestart checks it before notifying.
     */
    private PhotoAdapter photoAdapter;

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-empty path is the photo just taken for the slot at photoPosition. It is cleared
        // afterwards, so a later restart, such as coming back from the big-photo viewer, does not
        // write it again.
        if (!TextUtils.isEmpty(Global.PHOTO_PATH)) {
            photoPaths.get(photoPosition).photoPath = Global.PHOTO_PATH;
            Global.CACHE_PHOTOS.get(photoPosition).photoPath = Global.PHOTO_PATH;
            if (photoAdapter != null) {
                photoAdapter.notifyItemChanged(photoPosition);
            }
            Global.PHOTO_PATH = "";
        }
    }

    /**
     * Confirm passes the slot list to the presenter, the left header closes the screen, and the
     * right header opens order details. For order details, the current global order is serialized
     * to JSON under the key order_detail.
     */
    @OnClick({R.id.bt_confirm, R.id.ll_head_left, R.id.ll_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                mP.giveUp(photoPaths);
                break;
            case R.id.ll_head_left:
                finishActivity();
                break;
            case R.id.ll_head_right:
                OrderInfoBean currentOrder = Global.ORDER_INFO;
                Bundle bundle = new Bundle();
                bundle.putString("order_detail", JSON.toJSONString(currentOrder));
                navigateWithBundle("/page/order_detail", bundle);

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

}
