/*
 * Walks from the standby page into the me page and checks the version, the task count and the
 * update answer from the test server. It then opens the history list, one task's detail and that
 * task's photo page. A photo added to the unaudited task is uploaded and then deleted, and the
 * detail's photo count is read again after returning. Last, the photo page of an audited task is
 * checked to start nothing and delete nothing.
 */
package com.za.rescue.dealer.ui.me;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.za.rescue.dealer.AppHost;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.ui.historyDetail.HistoryDetailActivity;
import com.za.rescue.dealer.ui.historyTasks.HistoryTasksActivity;
import com.za.rescue.dealer.ui.standby.StandbyActivity;
import com.za.rescue.dealer.ui.taskPhoto.TaskPhotoActivity;
import com.za.rescue.dealer.view.ShowHistoryPhotoDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The "me" page and the finished tasks behind it: history, a task's detail and its photos, audited or not. */
public class MeTest extends AppHost {

    @Test
    public void meLeadsToTheHistoryAndItsPhotos() {
        login("ZD001", "1001", "13800000001", "京A·T1001");
        StandbyActivity standby = follow(StandbyActivity.class);
        click(standby, R.id.information);
        MeActivity me = follow(MeActivity.class);
        assertEquals("1.0", text(me, R.id.version_name));
        // The task count comes from the server, so it is waited for; the server holds two finished
        // tasks.
        waitFor("the task count", () -> "2".equals(text(me, R.id.task_num)));
        click(me, R.id.check_update);
        waitFor("the update answer", () -> "当前是最新版本".equals(lastToast()));
        // Raising the server's version to 1.1, above the app's 1.0, turns the update answer into
        // the new-version toast.
        server.setVersion("1.1");
        click(me, R.id.check_update);
        waitFor("the update answer", () -> "发现新版本，请退出登录后更新App".equals(lastToast()));

        click(me, R.id.history_tasks);
        HistoryTasksActivity history = follow(HistoryTasksActivity.class);
        RecyclerView tasks = (RecyclerView) history.findViewById(R.id.rv_tasks);
        waitFor("the history", () -> tasks.getAdapter().getItemCount() == 2);
        // Rows are found by task code rather than by position, so the order of the history list
        // does not matter.
        clickItem(tasks, itemWithText(tasks, R.id.taskCode, "RSA20240420007"));
        // The live controller is kept because awayAndBack drives this detail page while the photo
        // page is in front.
        ActivityController<HistoryDetailActivity> detail = followLive(HistoryDetailActivity.class);
        waitFor("the task detail", () -> "RSA20240420007".equals(text(detail.get(), R.id.task_no)));
        assertEquals("京K66666", text(detail.get(), R.id.car_no));
        assertEquals("北京市大兴区荣华南路10号修理厂", text(detail.get(), R.id.dist_address));
        assertEquals("2024-04-20 09:48:10", text(detail.get(), R.id.tv_arrive_time));
        assertEquals("2024-04-20 10:55:00", text(detail.get(), R.id.finish_time));
        assertEquals("0", text(detail.get(), R.id.photos));

        // A missing settlement photo is added afterwards and uploaded; the detail counts it on return.
        awayAndBack(detail, () -> {
            click(detail.get(), R.id.task_photo);
            ActivityController<TaskPhotoActivity> photos = followLive(TaskPhotoActivity.class);
            RecyclerView stages = (RecyclerView) photos.get().findViewById(R.id.rv_photo_state);
            layOut(stages);
            assertEquals(1, stages.getAdapter().getItemCount());
            View stage = stages.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("结算照片", ((TextView) stage.findViewById(R.id.state_code)).getText().toString());
            // A one-element array lets the anonymous observer count the range-change
            // notifications.
            int[] redrawn = {0};
            stages.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    redrawn[0]++;
                }
            });
            // The album pick goes into slot 1 of the only stage, and the server is expected to
            // store it as FINISH img1 with a URL under its /photo/ path.
            photoFromAlbum(photos, () -> stage.findViewById(R.id.add_photo1).performClick(), "check_sheet");
            waitFor("the photo upload", () -> server.order(5003).getJSONObject("photos").getJSONObject("FINISH")
                    .getString("img1").startsWith(server.url() + "/photo/"));
            // Two change notifications are expected: one showing the local file, then one showing
            // the uploaded URL.
            waitFor("the row redrawn with the local photo, then with the uploaded one", () -> redrawn[0] == 2);
            // The list is laid out again because the row was rebound after the changes, and the
            // old view holder may be stale.
            layOut(stages);
            stages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img1).performClick();
            Dialog big = ShadowDialog.getLatestDialog();
            assertTrue(big instanceof ShowHistoryPhotoDialog);
            big.findViewById(R.id.deleteview).performClick();
            assertFalse("deleting the photo closes its dialog", big.isShowing());
            layOut(stages);
            assertEquals("the slot is empty again", View.VISIBLE,
                    stages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_photo1).getVisibility());
            // The photo page is destroyed inside the block, before the detail page is brought
            // back.
            photos.pause().stop().destroy();
        });
        // After returning, the detail is expected to read 1.
        waitFor("the new photo count", () -> "1".equals(text(detail.get(), R.id.photos)));

        // An audited task's photos can be viewed, but not added, deleted or replaced.
        clickItem(tasks, itemWithText(tasks, R.id.taskCode, "RSA20240415003"));
        click(follow(HistoryDetailActivity.class), R.id.task_photo);
        RecyclerView audited = (RecyclerView) follow(TaskPhotoActivity.class).findViewById(R.id.rv_photo_state);
        while (nextStarted() != null) ;
        // The started-activity queue was emptied on the line above, so the null checks below see
        // only what these taps start.
        layOut(audited);
        View stage = audited.findViewHolderForAdapterPosition(0).itemView;
        stage.findViewById(R.id.add_photo2).performClick();
        assertNull("no album for an audited task", nextStarted());
        stage.findViewById(R.id.img1).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        big.findViewById(R.id.deleteview).performClick();
        // On an audited task, neither the delete nor the camera button closes the dialog or starts
        // anything, and the first photo stays visible.
        big.findViewById(R.id.cameraview).performClick();
        assertTrue(big.isShowing());
        assertNull(nextStarted());
        layOut(audited);
        assertEquals(View.VISIBLE, audited.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img1).getVisibility());
    }
}
