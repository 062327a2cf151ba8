/*
 * Screen for the tow-destination photo step. It shows a vertical list of photo slots from the
 * presenter. An empty slot opens the album route and a filled one opens a large preview. The
 * confirm button hands the slots to the presenter for upload. Picked photos come back through
 * Global: a tap on an empty slot records photoPosition and sets the Global.PHOTO_* fields, and
 * onRestart copies Global.PHOTO_PATH into that slot. init must run first, because mP.init ends by
 * calling initDisplay, which builds the list.
 */
package com.za.rescue.dealer.ui.arriveDestPhoto;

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

@Route(path = "/page/arriveDestPhoto")
public class arriveDestPhotoActivity extends BaseActivity<arriveDestPhotoP> implements arriveDestPhotoC.V {
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.rv_photo_grid)
    RecyclerView rvPhotoGrid;
    @BindView(R.id.tv_pic_label)
    TextView tvPicLabel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * addAll copies references, so these PhotoInfo objects are the same ones held in
     * Global.CACHE_PHOTOS; editing a slot here also edits the cache.
     */
    private List<PhotoInfo> photoPaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Index of the slot last tapped, so onRestart knows where the album's chosen path belongs.
     */
    private int photoPosition;

    @Override
    public void setP() {
        mP = new arriveDestPhotoP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.arrive_dest_photo;
    }

    @Override
    public void init() {
        tvTitle.setText("到达目的地照片");
        tvTitle.setTextSize(20);
        ivHeadLeft.setImageResource(R.mipmap.ic_home);
        tvHeadLeftLabel.setText("回到主页");

        ivHeadRight.setImageResource(R.mipmap.service_list_icon);
        tvHeadRightLabel.setText("服务详情");
        llHeadLeft.setVisibility(View.VISIBLE);
        llHeadRight.setVisibility(View.VISIBLE);
        // Runs after the header is set up; the presenter fills the order and vehicle globals and
        // then calls back initDisplay.
        mP.init();
    }

    @Override
    public void initDisplay() {
        rvPhotoGrid.setVisibility(View.VISIBLE);
        photoPaths.addAll(mP.getPhotoDate());
        photoAdapter = new PhotoAdapter(this,photoPaths);
        photoAdapter.setOnClickView(new PhotoAdapter.OnClickView() {
            @Override
            public void onClickView(View view, int position) {
                PhotoInfo photoInfo = photoPaths.get(position);
                photoPosition = position;
                // An empty path means the slot has no photo yet. The slot's title, contract and
                // tip are placed in Global for the album screen.
                if(photoInfo.photoPath.isEmpty()){
                    Global.PHOTO_PATH = "";
                    Global.PHOTO_TITLE = photoInfo.photoName;
                    Global.PHOTO_CONTRACT = photoInfo.photoContract;
                    Global.PHOTO_WARNING = photoInfo.photoTip;
                    // Limits the album to one picked photo for this slot.
                    Global.MAX_PHOTO_NUM = 1;
                    navigate(arriveDestPhotoActivity.this, "/page/album");
                }else{
                    RsaRouter.showBigPhoto(arriveDestPhotoActivity.this,photoInfo.photoName,photoInfo.photoPath,view);
                }
            }

            @Override
            public void deletePhoto(int position) {
                // Clearing the path empties the slot again, and because the object is shared, the
                // cached copy is cleared too, so it will not be uploaded.
                photoPaths.get(position).photoPath = "";
                photoAdapter.notifyItemChanged(position);
            }
        });
        rvPhotoGrid.setAdapter(photoAdapter);
        LinearLayoutManager photoManager = new LinearLayoutManager(this);
        photoManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPhotoGrid.setLayoutManager(photoManager);
        rvPhotoGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //px
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }else{
                    outRect.top = 50;
                }

            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The path is applied only when the album set one, and then reset to an empty string.
        // Without the reset, a later restart, for example after the large preview, would write the
        // same path again.
        if(!TextUtils.isEmpty(Global.PHOTO_PATH)){
            photoPaths.get(photoPosition).photoPath = Global.PHOTO_PATH;
            // This is the same object as photoPaths.get(photoPosition), so this second assignment
            // sets an identical value.
            Global.CACHE_PHOTOS.get(photoPosition).photoPath = Global.PHOTO_PATH;
            // Guarded because the adapter exists only after initDisplay has run.
            if(photoAdapter != null)
                photoAdapter.notifyItemChanged(photoPosition);
            Global.PHOTO_PATH = "";
        }
    }

    @OnClick({ R.id.ll_head_left, R.id.bt_confirm, R.id.ll_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                navigate("/page/Standby");
                // Going home finishes this screen instead of leaving it on the back stack.
                finishActivity();
                break;
            case R.id.bt_confirm:
                // Validation and upload happen in the presenter; the screen stays open until it
                // succeeds.
                mP.commitState(photoPaths);
                break;

            case R.id.ll_head_right:
                OrderInfoBean orderInfoBean = Global.ORDER_INFO;
                Bundle bundle = new Bundle();
                // The current order goes to the detail page as a JSON string under order_detail.
                bundle.putString("order_detail",JSON.toJSONString(orderInfoBean));
                navigateWithBundle("/page/order_detail",bundle);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }
}
