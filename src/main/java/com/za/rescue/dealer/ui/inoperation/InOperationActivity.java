/*
 * Screen for the on-site work step of a rescue order, where the worker fills a list of photo slots
 * and submits them. The presenter supplies the slots, and the screen shows them in a vertical
 * RecyclerView. Tapping an empty slot records the tapped index, places the slot's prompts in
 * Global fields and opens the album route. When the screen restarts, the path the album left in
 * Global.PHOTO_PATH is written into both photoPaths and Global.CACHE_PHOTOS at that index. The
 * finish button passes the list to the presenter, and the switch label swaps the whole slot set
 * between the two modes.
 */
package com.za.rescue.dealer.ui.inoperation;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

/**
 * Registered with ARouter under this path so other screens can open it by path.
 */
@Route(path = "/page/inOperation")
public class InOperationActivity extends BaseActivity<InOperationP> implements InOperationC.V {


    @BindView(R.id.tv_dadian_swtich)
    TextView tvDadianSwitch;

    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;


    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;


    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;


    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;


    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;


    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;


    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    @BindView(R.id.finished)
    Button confirm;

    private BottomSheetBehavior behavior;

    @BindView(R.id.rv_photos)
    RecyclerView rv_photo;
    @BindView(R.id.bt_holdon)
    Button btHoldon;

    PhotoAdapter photoAdapter;

    /**
     * Always edited in place with clear and addAll, never reassigned, so the object handed to
     * PhotoAdapter stays the one changed here.
     */
    List<PhotoInfo> photoPaths = new ArrayList<>();

    /**
     * Stays -1 until a slot is tapped. onRestart indexes both lists with it, so it must be a valid
     * index whenever Global.PHOTO_PATH is non-empty.
     */
    int photoPosition = -1;
    private Boolean isCamera = false;

    /**
     * Toggles between 1 and 2. For example, at 1 a tap sets it to 2 and loads the presenter's
     * type-2 slots.
     */
    private int dadianType = 1;//搭电类型

    @Override
    public void setP() {
        mP = new InOperationP(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.in_operation;
    }


    @Override
    public void init() {

        title.setText("作业中");
        title.setTextSize(20);

        ivHeadLeft.setImageResource(R.mipmap.ic_home);
        tvHeadLeftLabel.setText("回到主页");

        ivHeadRight.setImageResource(R.mipmap.service_list_icon);
        tvHeadRightLabel.setText("服务详情");

        llHeadLeft.setVisibility(View.VISIBLE);
        llHeadRight.setVisibility(View.VISIBLE);

        // Presenter setup runs first, so checkVerify operates on an initialised presenter.
        mP.init();

        mP.checkVerify();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Updates the list and posts the adapter refresh on the main Handler, so taps and submit
        // see the slot and index as they are.
        mHandler.post(() -> {
            // An empty path means the album returned nothing, and the tapped slot is left
            // unchanged.
            if (!TextUtils.isEmpty(Global.PHOTO_PATH)) {
                photoPaths.get(photoPosition).photoPath = Global.PHOTO_PATH;
                // Assumes Global.CACHE_PHOTOS has the same order as photoPaths, because the same
                // index is written in both.
                Global.CACHE_PHOTOS.get(photoPosition).photoPath = Global.PHOTO_PATH;
                if (photoAdapter != null) {
                    // Queued behind the current runnable, so the row refresh reads the path that
                    // was just stored.
                    mHandler.post(mUpdateUI);
                }
                // Cleared so a later restart does not write the same path into a slot again.
                Global.PHOTO_PATH = "";
            }
        });
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so posted work can touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Refreshes only the row at photoPosition as it stands when the runnable runs.
     */
    private Runnable mUpdateUI = new Runnable() {
        @Override
        public void run() {
            photoAdapter.notifyItemChanged(photoPosition);
        }
    };


    @OnClick({R.id.finished, R.id.ll_head_left, R.id.ll_head_right, R.id.tv_dadian_swtich})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finished:
                mP.commitPhoto(isCamera, photoPaths);
                break;
            case R.id.ll_head_left:
                // Opens the standby screen first, then closes this one so it does not stay on the
                // back stack.
                navigate("/page/Standby");
                finishActivity();
                break;

            case R.id.ll_head_right:
                OrderInfoBean orderInfoBean = Global.ORDER_INFO;
                Bundle bundle = new Bundle();
                // The whole global order is passed to the detail screen as JSON under the key
                // "order_detail".
                bundle.putString("order_detail", JSON.toJSONString(orderInfoBean));
                navigateWithBundle("/page/order_detail", bundle);
                break;

            case R.id.tv_dadian_swtich:
                if (1 == dadianType) {
                    setDadianSwitchContent("切换到普通搭电模式！");
                    dadianType = 2;
                    // The list is replaced and fully refreshed because the new mode's slots can
                    // differ in count and content from the old ones.
                    photoPaths.clear();
                    photoPaths.addAll(mP.dadianSwitch(dadianType));
                    photoAdapter.notifyDataSetChanged();
                } else {
                    setDadianSwitchContent("搭电装置不在前引擎盖下方? 点这里!");
                    dadianType = 1;
                    photoPaths.clear();
                    photoPaths.addAll(mP.dadianSwitch(dadianType));
                    photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, and still redirects to standby and finishes.
        navigate("/page/Standby");
        finishActivity();
    }

    @Override
    public void initDiaplayInfo() {
        String serviceType = Global.ORDER_INFO.serviceTypeName;
        // Flow type 2 switches the title and button text to the towing-preparation wording, and
        // any other value keeps the plain work wording.
        if (2 ==Global.ORDER_INFO.getFlowType()){
            title.setText("准备拖车");
            confirm.setText("作业完成，开始拖车");
        }else{
            title.setText("作业中");
            confirm.setText("作业完成");
        }

        // Appends the presenter's slots to the current list. When there are none, no adapter or
        // layout manager is attached.
        photoPaths.addAll(mP.getPhotoDate());
        if (photoPaths.size() != 0) {

            photoAdapter = new PhotoAdapter(this, photoPaths);
            photoAdapter.setOnClickView(new PhotoAdapter.OnClickView() {
                @Override
                public void onClickView(View v, int position) {
                    PhotoInfo photoInfo = photoPaths.get(position);
                    photoPosition = position;
                    // photoPath must be non-null here, because isEmpty is called on it directly.
                    if (photoInfo.photoPath.isEmpty()) {
                        Global.PHOTO_PATH = "";
                        Global.PHOTO_TITLE = photoInfo.photoName;
                        Global.PHOTO_CONTRACT = photoInfo.photoContract;
                        Global.PHOTO_WARNING = photoInfo.photoTip;
                        // A limit of one photo, so each album visit fills exactly one slot.
                        Global.MAX_PHOTO_NUM = 1;
                        navigate(InOperationActivity.this, "/page/album");
                    } else {
                        RsaRouter.showBigPhoto(InOperationActivity.this, photoInfo.photoName, photoInfo.photoPath, v);
                    }
                }

                @Override
                public void deletePhoto(int position) {
                    // Clears only this screen's list. Global.CACHE_PHOTOS keeps its old path for
                    // that slot.
                    photoPaths.get(position).photoPath = "";
                    photoAdapter.notifyItemChanged(position);
                }
            });
            rv_photo.setAdapter(photoAdapter);
            LinearLayoutManager photoManager = new LinearLayoutManager(this);
            photoManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_photo.setLayoutManager(photoManager);

            rv_photo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Offsets are in pixels, so every row after the first gets a 30 px top gap.
                    if (parent.getChildAdapterPosition(view) == 0) {    // 如果是第0个，则top设置为0，其他的不为0
                        outRect.top = 0;
                    } else {
                        outRect.top = 30;
                    }
                }
            });
        }
    }

    @Override
    public void initOrderInfo() {

    }

    @Override
    public void showHoldonButton(boolean isShow) {

        btHoldon.setVisibility(View.GONE);
    }

    @Override
    public void activityFinish() {
        finishActivity();
    }

    @Override
    public void setDadianSwitchContent(String msg) {
        // Null or empty text hides the label instead of showing a blank one.
        if (TextUtils.isEmpty(msg)) {
            tvDadianSwitch.setVisibility(View.GONE);
        } else {
            tvDadianSwitch.setText(msg);
            tvDadianSwitch.setVisibility(View.VISIBLE);
        }
    }

}
