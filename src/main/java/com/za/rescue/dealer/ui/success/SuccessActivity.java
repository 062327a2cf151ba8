/*
 * Screen shown after a task finishes. It creates a SuccessP presenter, whose init fills the label
 * and resets task state, and it receives follow-up orders back through setOrderList. A single
 * order is switched to at once. Otherwise a dialog that ignores outside taps lists the orders, and
 * the task id the user taps is passed to the presenter. The back control opens the standby page
 * and closes this one.
 */
package com.za.rescue.dealer.ui.success;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.followTask.FollowTaskAdapter;
import com.za.rescue.dealer.ui.standby.bean.OrderInfoBean;
import com.za.rescue.dealer.view.FollowTaskDialog;

import java.util.List;

@Route(path = "/page/success")
public class SuccessActivity extends BaseActivity<SuccessC.P> implements SuccessC.V {

    @BindView(R.id.tv_label)
    TextView tvLabel;

    private FollowTaskDialog dialog;

    @Override
    public int getContentLayout() {
        return R.layout.activity_success;
    }

    @Override
    public void init() {
        mP.init();
    }

    @Override
    public void setP() {
        mP = new SuccessP(this);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        navigate("/page/Standby");
        finish();
    }

    @Override
    public void setLabel(String name) {
        tvLabel.setText(name);
    }

    @Override
    public void setOrderList(List<OrderInfoBean> list) {
        // The global user info is cleared before any branch runs, even when list is null.
        Global.USER_INFO = null;
        if (list != null) {
            // Only exactly one order skips the chooser. An empty list takes the else branch, so
            // the dialog still opens with no entries.
            if (list.size() == 1) {
                mP.switchTask(list.get(0).taskId);
            } else {
                dialog = new FollowTaskDialog(this, list, R.style.CustomDialog);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnClickView(new FollowTaskAdapter.onClickView() {
                    @Override
                    public void onClickView(Integer taskId) {
                        mP.switchTask(taskId);
                    }

                    @Override
                    public void onClickItemView(OrderInfoBean orderInfoBean) {

                    }
                });
            }
        }
    }

    @Override
    public void finishView() {
        finish();
    }
}
