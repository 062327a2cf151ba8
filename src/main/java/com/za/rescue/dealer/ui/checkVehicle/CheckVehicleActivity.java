/*
 * Runs the on-site vehicle inspection screen: a vertical list of photo slots from the presenter, a
 * signature panel, header shortcuts and a confirm button that hands the slot list to the
 * presenter. Tapping an empty slot opens the album page for one photo; tapping a filled slot shows
 * it enlarged. The chosen photo comes back through the static Global.PHOTO_PATH field. On restart
 * it is copied into the slot at photoPosition and into Global.CACHE_PHOTOS at the same index,
 * which relies on both lists keeping the same order. init must run before initDisplay can read the
 * presenter's slot data.
 */
package com.za.rescue.dealer.ui.checkVehicle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.za.rescue.dealer.ui.checkVehicle.bean.FaultTypeInfo;
import com.za.rescue.dealer.ui.checkVehicle.bean.PhotoInfo;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/checkVehicle")
public class CheckVehicleActivity extends BaseActivity<CheckVehicleP> implements CheckVehicleC.V {
    @BindView(R.id.rv_photo_grid)
    RecyclerView rvPhotoGrid;


    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;

    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;

    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.signature_note)
    TextView signatureNote;
    @BindView(R.id.signature_panel)
    FrameLayout signaturePanel;
    @BindView(R.id.signature)
    ImageView signature;
    @BindView(R.id.tv_pic_label)
    TextView tvPicLabel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.bt_confirm)
    TextView btConfirm;

    /**
     * The adapter is given this same list object, so changing an entry and calling
     * notifyItemChanged is enough to redraw that row.
     */
    private List<PhotoInfo> photoPaths = new ArrayList<>();

    private PhotoAdapter photoAdapter;
    private String sign_path;
    private Boolean isPhoto = false;
    private Boolean isSign = false;
    /**
     * Index of the slot last tapped; onRestart and mUpdateUI use it to decide which slot receives
     * the returned photo.
     */
    private int photoPosition;
    /**
     * Built on the thread that creates the activity, so posted work runs on that thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void setP() {
        mP = new CheckVehicleP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.check_vehicle;
    }

    /**
     * Fills the header texts and shows both header areas before asking the presenter to init and
     * then checkVerify.
     */
    @Override
    public void init() {
        tvTitle.setText("现场验车");
        tvTitle.setTextSize(20);
        ivHeadLeft.setImageResource(R.mipmap.ic_home);
        tvHeadLeftLabel.setText("回到主页");
        ivHeadRight.setImageResource(R.mipmap.service_list_icon);
        tvHeadRightLabel.setText("服务详情");
        llHeadLeft.setVisibility(View.VISIBLE);
        llHeadRight.setVisibility(View.VISIBLE);
        mP.init();
        mP.checkVerify();
    }

    /**
     * Appends the presenter's slots to photoPaths rather than replacing them, so each call adds
     * another copy.
     */
    @Override
    public void initDisplay() {
        rvPhotoGrid.setVisibility(View.VISIBLE);
        photoPaths.addAll(mP.getPhotoDate());

        photoAdapter = new PhotoAdapter(this, photoPaths);
        photoAdapter.setOnClickView(new PhotoAdapter.OnClickView() {
            @Override
            public void onClickView(View view, int position) {
                PhotoInfo photoInfo = photoPaths.get(position);
                photoPosition = position;
                // An empty path marks an unfilled slot. PHOTO_PATH is cleared first so an old
                // result is not applied on return, and the slot's name, contract and tip are
                // passed on with a limit of one photo.
                if (photoInfo.photoPath.isEmpty()) {
                    Global.PHOTO_PATH = "";
                    Global.PHOTO_TITLE = photoInfo.photoName;
                    Global.PHOTO_CONTRACT = photoInfo.photoContract;
                    Global.PHOTO_WARNING = photoInfo.photoTip;
                    Global.MAX_PHOTO_NUM = 1;
                    navigate(CheckVehicleActivity.this, "/page/album");
                } else {
                    RsaRouter.showBigPhoto(CheckVehicleActivity.this, photoInfo.photoName, photoInfo.photoPath, view);
                }
            }

            @Override
            public void deletePhoto(int position) {
                // The slot is kept and only its path emptied, so positions stay stable and the row
                // shows as unfilled again.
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
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = 50;
                }
            }
        });
    }

    @Override
    public void initFaultInfo(FaultTypeInfo faultTypeInfo) {
    }

    private String getCheckVehicleData() {
        return "";
    }


    @Override
    public void showHoldonButton(boolean show) {
    }

    /**
     * Runs when returning from another page such as the album or signature page; the presenter
     * checks the hold-on state before the photo result is synced.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("CHECK", "RESTART");
        mP.checkHoldon();
        // The path is stored and the adapter refreshed on the main thread through mHandler, so
        // taps and submit see the slot and index as they are.
        mHandler.post(() -> {                              //图片与CACHE同步
            // This acts only when the album page left a path. The path is reset afterwards so a
            // later restart, such as one after viewing order details, does not write it into the
            // slot again.
            if (!TextUtils.isEmpty(Global.PHOTO_PATH)) {
                photoPaths.get(photoPosition).photoPath = Global.PHOTO_PATH;
                Global.CACHE_PHOTOS.get(photoPosition).photoPath = Global.PHOTO_PATH;
                // The adapter exists only after initDisplay has run, so the refresh is skipped
                // before that.
                if (photoAdapter != null) {
                    mHandler.post(mUpdateUI);
                }
                Global.PHOTO_PATH = ""; //清空
            }
        });
    }

    private int getPhotoNum() {
        int num_photo = 0;
        for (PhotoInfo info : photoPaths) {
            if (!info.photoPath.isEmpty()) {
                num_photo++;
            }
        }
        return num_photo;
    }

    /**
     * Reads photoPosition when it runs and redraws only that row.
     */
    private Runnable mUpdateUI = new Runnable() {
        @Override
        public void run() {
            photoAdapter.notifyItemChanged(photoPosition);
        }
    };

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The left header returns to the standby page and closes this one. The right header sends
     * Global.ORDER_INFO as JSON under "order_detail". Confirm passes every slot, empty ones
     * included, to the presenter.
     */
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.signature_panel,R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                navigate("/page/Standby");
                finishActivity();
                break;
            case R.id.ll_head_right:
                OrderInfoBean orderInfoBean = Global.ORDER_INFO;
                Bundle bundle = new Bundle();
                bundle.putString("order_detail", JSON.toJSONString(orderInfoBean));
                navigateWithBundle("/page/order_detail", bundle);
                break;
            case R.id.signature_panel:
                navigate("/page/sign");
                break;
            case R.id.bt_confirm:
                mP.commitState(photoPaths);
                break;
            default:
                break;
        }

    }

    /**
     * The default back handling runs first, then the standby page is opened and this screen
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigate("/page/Standby");
        finishActivity();
    }
}
