/*
 * Lists a task's photo rows and lets the user add, replace, preview or remove up to four images
 * per row (img1 to img4). setDatas receives the rows from TaskPhotoP and wires the adapter
 * callbacks. Adding a photo records the row and slot, empties the photo globals and opens the
 * album page. When the activity restarts, it reads Global.PHOTO_PATH, stores it in the recorded
 * slot, asks the presenter to upload it and refreshes that row. Adding photos, and deleting from
 * the preview dialog, go ahead only when Global.TASK_BEAN.isAudit is 0.
 */
package com.za.rescue.dealer.ui.taskPhoto;

import android.os.Handler;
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
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.historyTasks.bean.HistoryTasksBean;
import com.za.rescue.dealer.view.ShowHistoryPhotoDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/page/task_photo")
public class TaskPhotoActivity extends BaseActivity<TaskPhotoP> implements TaskPhotoC.V {

    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_left_label)
    TextView tvHeadLeftLabel;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right_label)
    TextView tvHeadRightLabel;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.rv_photo_state)
    RecyclerView rvPhotoState;
    /**
     * Rows backing the adapter. setDatas refills this same list in place, and the photo callbacks
     * edit its entries by position.
     */
    List<HistoryTasksBean.ImgsBean> data = new ArrayList<>();
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    /**
     * Row position and slot index (0 to 3 for img1 to img4) of the photo being taken. They are
     * kept while the album page is open so onRestart knows where the result goes.
     */
    private int tmpPhotoPos;
    private int tmpPhotoIndex;
    private TaskPhotoAdapter mAdapter;
    /**
     * Created with the activity on the main thread, so posted work runs on the main looper.
     * onRestart uses it to refresh the adapter from its background thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Refreshes only the row recorded in tmpPhotoPos.
     */
    private Runnable mUpdateUI = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyItemChanged(tmpPhotoPos);
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.task_photo;
    }

    @Override
    public void init() {
        ivHeadLeft.setImageResource(R.mipmap.ic_back);
        tvHeadLeftLabel.setText("返回");
        tvTitle.setText("案件照片");
        ivHeadRight.setImageResource(R.mipmap.vehicle_search_icon);
        tvHeadRightLabel.setText("服务详情");
        tvTitle.setTextSize(20);
        // The right header action is hidden but still takes up layout space, and its click case
        // does nothing.
        llHeadRight.setVisibility(View.INVISIBLE);
        mP.init();
    }

    @Override
    public void setP() {
        mP = new TaskPhotoP(this);
    }

    @Override
    public void setDatas(List<HistoryTasksBean.ImgsBean> list) {
        data.clear();
        data.addAll(list);
        // Each call creates a new layout manager and adapter, so a repeated call rebuilds the list
        // rather than updating it.
        rvPhotoState.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TaskPhotoAdapter(this, data);
        // Any non-zero isAudit puts the adapter in audit mode.
        if (Global.TASK_BEAN.isAudit != 0) {
            mAdapter.setAudit(true);
        }
        mAdapter.setOnClickPhotoButton(new TaskPhotoAdapter.OnClickPhotoButton() {
            @Override
            public void addPhoto(int pos, int index, String tmpOperateTime, String tmpAddress) {
                // PHOTO_PATH is emptied here so that onRestart acts only if the album page sets a
                // new path. The adapter's operate time and address are kept in globals until that
                // restart clears them.
                if (Global.TASK_BEAN.isAudit == 0) {
                    tmpPhotoPos = pos;
                    tmpPhotoIndex = index;
                    Global.tmpOperateTime = tmpOperateTime;
                    Global.tmpAddress = tmpAddress;
                    Global.PHOTO_TITLE = "";
                    Global.PHOTO_PATH = "";
                    Global.PHOTO_CONTRACT = "";
                    Global.PHOTO_WARNING = "";
                    Global.MAX_PHOTO_NUM = 1;
                    navigate(TaskPhotoActivity.this, "/page/album");
                }
            }

            @Override
            public void deletePhoto(int pos, int index) {
                // The index picks the slot, from 0 for img1 through 3 for img4. Any other value
                // changes nothing but still refreshes the row. This path does not check isAudit.
                switch (index) {
                    case 0:
                        data.get(pos).img1 = "";
                        break;
                    case 1:
                        data.get(pos).img2 = "";
                        break;
                    case 2:
                        data.get(pos).img3 = "";
                        break;
                    case 3:
                        data.get(pos).img4 = "";
                        break;
                }
                mAdapter.notifyItemChanged(pos);
            }

            @Override
            public void showBig(int pos, int index, String photoName, String title, String path, View view) {
                ShowHistoryPhotoDialog dialog = new ShowHistoryPhotoDialog(TaskPhotoActivity.this, photoName, title, path, R.style.CustomDialog);
                dialog.show();
                dialog.setOnClickView(new ShowHistoryPhotoDialog.onClickView() {
                    @Override
                    public void deletePhoto(View view) {
                        // Deleting from the preview works only while isAudit is 0. Otherwise the
                        // dialog stays open and nothing changes.
                        if (Global.TASK_BEAN.isAudit == 0) {
                            switch (index) {
                                case 0:
                                    data.get(pos).img1 = "";
                                    break;
                                case 1:
                                    data.get(pos).img2 = "";
                                    break;
                                case 2:
                                    data.get(pos).img3 = "";
                                    break;
                                case 3:
                                    data.get(pos).img4 = "";
                                    break;
                            }
                            dialog.dismiss();
                            mAdapter.notifyItemChanged(pos);
                        }
                    }

                    @Override
                    public void cameraPhoto(View view) {
                        // Unlike addPhoto, this leaves tmpOperateTime and tmpAddress as they are
                        // before opening the album.
                        if (Global.TASK_BEAN.isAudit == 0) {
                            tmpPhotoPos = pos;
                            tmpPhotoIndex = index;
                            Global.PHOTO_TITLE = "";
                            Global.PHOTO_PATH = "";
                            Global.PHOTO_CONTRACT = "";
                            Global.PHOTO_WARNING = "";
                            Global.MAX_PHOTO_NUM = 1;
                            navigate(TaskPhotoActivity.this, "/page/album");
                            dialog.dismiss();
                        }
                    }

                });
            }
        });
        rvPhotoState.setAdapter(mAdapter);
    }

    @Override
    public void endRefresh() {

    }

    @Override
    public void notifyRv() {
        // Refreshes only the row recorded by the last add or camera action.
        mAdapter.notifyItemChanged(tmpPhotoPos);
    }

    @OnClick({R.id.ll_head_left, R.id.ll_head_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                finishActivity();
                break;
            case R.id.ll_head_right:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then finishActivity, the same call the left header uses.
        super.onBackPressed();
        finishActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The work runs on a new thread, so the adapter refresh is posted to mHandler rather than
        // made here.
        new Thread(() -> {
            // Example: tmpPhotoPos 2, tmpPhotoIndex 1 and a non-empty PHOTO_PATH write that path
            // to data.get(2).img2 and upload it with row 2's taskState. The path, address and time
            // globals are then emptied, so a later restart without a new photo does nothing.
            if (!TextUtils.isEmpty(Global.PHOTO_PATH)) {
                switch (tmpPhotoIndex) {
                    case 0:
                        data.get(tmpPhotoPos).img1 = Global.PHOTO_PATH;
                        break;
                    case 1:
                        data.get(tmpPhotoPos).img2 = Global.PHOTO_PATH;
                        break;
                    case 2:
                        data.get(tmpPhotoPos).img3 = Global.PHOTO_PATH;
                        break;
                    case 3:
                        data.get(tmpPhotoPos).img4 = Global.PHOTO_PATH;
                        break;
                }
                mP.uploadPhoto(data.get(tmpPhotoPos).taskState, tmpPhotoPos, tmpPhotoIndex, Global.PHOTO_PATH);
                Global.PHOTO_PATH = "";
                Global.tmpAddress = "";
                Global.tmpOperateTime = "";
                mHandler.post(mUpdateUI);
            }
        }).start();
    }
}
