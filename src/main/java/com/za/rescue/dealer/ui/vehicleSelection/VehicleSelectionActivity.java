/*
 * Screen where the user picks a vehicle. init connects a debounced search field to the presenter's
 * local filter, attaches the adapter and pull-to-refresh, and starts the first server load. The
 * presenter answers through setVehicleData, which copies the results into free_list, the list the
 * adapter shares. A click on a status-1 vehicle shows a toast; any other vehicle is handed to the
 * presenter to be stored before returning to login. The header back item and the system back
 * button both lead to the login page.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.za.rescue.dealer.R;
import com.za.rescue.dealer.base.BaseActivity;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.view.RoutineIspectionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/page/VehicleSelection")
public class VehicleSelectionActivity extends BaseActivity<VehicleSelectionP> implements VehicleSelectionC.V {
	@BindView(R.id.tv_head_left_label)
	TextView tvHeadLeftLabel;
	@BindView(R.id.iv_head_left)
	ImageView ivHeadLeft;
	@BindView(R.id.ll_head_left)
	LinearLayout llHeadLeft;
	@BindView(R.id.tv_head_right_label)
	TextView tvHeadRightLabel;
	@BindView(R.id.iv_head_right)
	ImageView ivHeadRight;
	@BindView(R.id.ll_head_right)
	LinearLayout llHeadRight;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.car_free_list)
	RecyclerView car_free_list;
	@BindView(R.id.ll_parent)
	LinearLayout llParent;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.fl_search)
	FrameLayout flSearch;
	@BindView(R.id.et_search)
	EditText etSearch;
	/**
	 * The adapter holds this same list object, so it must be changed in place with clear and add.
	 * Assigning a new list would leave the adapter showing the old one.
	 */
	List<VehicleBean> free_list = new ArrayList<>();
	List<VehicleBean> busy_list = new ArrayList<>();
	VehicleFreeAdapter freeAdapter;


	/**
	 * Saved on each click so that cancelling the inspection dialog can rebind the clicked row.
	 */
	private int currentPosition;//记录点击的位置

	@Override
	public void setP() {
		mP = new VehicleSelectionP(this);
	}

	@Override
	public int getContentLayout() {
		return R.layout.vehicle_selection;
	}

	@Override
	public void init() {
		// Text is passed on only after 600 ms with no typing, so typing "abc" quickly produces a
		// single filter call. The presenter's filter does nothing until a first load has stored a
		// list.
		RxTextView.textChanges(etSearch).debounce(600, TimeUnit.MILLISECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(s -> mP.filterVehicleList(s));
		ivHeadLeft.setImageResource(R.mipmap.ic_back);
		tvHeadLeftLabel.setText("返回");
		ivHeadRight.setImageResource(R.mipmap.vehicle_search_icon);
		llHeadLeft.setVisibility(View.VISIBLE);
		llHeadRight.setVisibility(View.GONE);
		flSearch.setVisibility(View.VISIBLE);
		freeAdapter = new VehicleFreeAdapter(this, free_list);
		// The listener is set before the adapter is attached, so every row it binds gets a click
		// handler.
		freeAdapter.setFreeOnItemClick((view, position) -> {
			currentPosition = position;
			// free_list holds what is shown right now, including filtered results, so the clicked
			// position indexes the same vehicle the user saw.
			if (free_list.get(currentPosition).status == 1) {
				Toast.makeText(this, "该车辆正在使用", Toast.LENGTH_SHORT).show();
			} else {
				mP.SelectedVehicleLogin(free_list.get(position));
			}
		});
		car_free_list.setAdapter(freeAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		car_free_list.setLayoutManager(layoutManager);
		// The first load sends the current search text to the server as its content filter.
		mP.getVehicleList(etSearch.getText().toString());
		swipeRefreshLayout.setOnRefreshListener(() -> {
			mP.getVehicleList(etSearch.getText().toString());
		});
	}

	@Override
	public void setVehicleData(List<VehicleBean> list) {
		// The refresh spinner stops for every result, even a null one.
		swipeRefreshLayout.setRefreshing(false);
		// A null list leaves the current rows on screen.
		if (list != null) {
			free_list.clear();
			busy_list.clear();
			for (VehicleBean roVehicleInfo : list) {
				free_list.add(roVehicleInfo);
			}
			freeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showRoutineIspection(int vehicle_id, String vehicle_name) {
		RoutineIspectionDialog dialog = new RoutineIspectionDialog(this,
				R.style.RoutineDialog, vehicle_name);
		dialog.setOnClickCancel(view -> {
			// Rebinding this row unchecks the radio button that the click had checked.
			freeAdapter.notifyItemChanged(currentPosition);
		});
		dialog.setOnClickView(info -> {
			mP.RoutineIspectionSubmit(vehicle_id, info);
		});
		dialog.show();
	}

	@Override
	public void endLoading() {
		swipeRefreshLayout.setRefreshing(false);
	}

	@OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.iv_search})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_head_left:
				navigate("/page/login");
				break;
			case R.id.iv_search:
				// The search icon asks the server again instead of filtering the stored list.
				mP.getVehicleList(etSearch.getText().toString());
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first, and then the login page is opened.
		super.onBackPressed();
		navigate("/page/login");
	}
}
