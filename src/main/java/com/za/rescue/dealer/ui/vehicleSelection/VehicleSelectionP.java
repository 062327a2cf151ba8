/*
 * Presenter for vehicle selection. It keeps the last vehicle list loaded from the server in list.
 * The local filters work on that stored list and send their results to the view. Choosing a
 * vehicle copies its details into Global and returns to login. An inspection submit posts the
 * checklist and then moves on to standby.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import android.text.TextUtils;
import android.widget.Toast;

import com.za.rescue.dealer.app.Global;
import com.za.rescue.dealer.base.BaseP;
import com.za.rescue.dealer.net.BaseObserver;
import com.za.rescue.dealer.ui.vehicleSelection.bean.GetVehicleListRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineIspectionInfo;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineServiceRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;

import java.util.ArrayList;
import java.util.List;

public class VehicleSelectionP extends BaseP implements VehicleSelectionC.P {
	private VehicleSelectionC.V view;
	private VehicleSelectionM model;
	/**
	 * Null until the first successful load, so both local filters do nothing before then.
	 */
	private List<VehicleBean> list;
	private Boolean isOrder = false;//车辆是否有关联的订单

	public VehicleSelectionP(VehicleSelectionC.V view) {
		this.view = view;
		this.model = new VehicleSelectionM(view.getContext());

	}

	@Override
	public void getVehicleList(String content) {
		GetVehicleListRequest vehicleListRequest = new GetVehicleListRequest();
		// The supplier code comes from the logged-in user in Global, so USER_INFO must be set
		// before this runs.
		vehicleListRequest.supplierCode = Global.USER_INFO.supplierId;
		vehicleListRequest.content = content;
		model.getVehicleList(vehicleListRequest).subscribe(new BaseObserver<List<VehicleBean>>(view.getContext()) {
			@Override
			public void doSuccess(List<VehicleBean> roVehicleList) {
				// The full result is stored before it is shown, so later filters search all
				// vehicles and not just the current view.
				list = roVehicleList;
				view.setVehicleData(roVehicleList);
			}

			@Override
			public void doFailure(int errorCode, String errorMsg) {
				Toast.makeText(view.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
				// A failure stops the refresh spinner and leaves the stored list unchanged.
				view.endLoading();
			}
		});
	}

	/**
	 * @处理搜索
	 */
	@Override
	public void filterVehicleList(CharSequence s) {
		if (list != null) {
			// Empty search text shows the full stored list again.
			if (TextUtils.isEmpty(s)) {
				view.setVehicleData(list);
			} else {
				List<VehicleBean> temp = new ArrayList<>();
				for (VehicleBean vehicleBean : list) {
					// Matching is case-sensitive substring matching; a vehicle without a driver
					// matches on its name only.
					if (vehicleBean.vehicleName.contains(s) || (vehicleBean.userName != null && vehicleBean.userName.contains(s)) || (vehicleBean.userPhone != null && vehicleBean.userPhone.contains(s))) {
						temp.add(vehicleBean);
					}
				}
				view.setVehicleData(temp);
			}
		}
	}


	@Override
	public void selectVehicle(String vehicle_name) {
		// With no stored list, the view is not updated and keeps its current rows.
		if (list == null || list.size() == 0) {
			return;
		}
		List<VehicleBean> infos = new ArrayList<>();
		for (VehicleBean info : list) {
			// Case-sensitive substring match: a search for "A12" keeps "A123", and an empty string
			// keeps every named vehicle.
			if (info.vehicleName != null && info.vehicleName.indexOf(vehicle_name) != -1) {
				infos.add(info);
			}
		}
		view.setVehicleData(infos);
	}

	@Override
	public void SelectedVehicleLogin(VehicleBean vehicleBean) {
		// These globals are set before navigating so the login page can read the chosen vehicle.
		Global.VEHICLE_INFO = vehicleBean;//车辆信息
		Global.TERMINAL_ID = vehicleBean.terminalId;
		Global.SUPPLIER_VERIFY = vehicleBean.supplierType;
		view.navigate("/page/login");
		// Finishing this screen means back does not return to the selection.
		view.finishActivity();
	}

	@Override
	public void RoutineIspectionSubmit(int vehicle_id, RoutineIspectionInfo info) {
		RoutineServiceRequest requestInfo = new RoutineServiceRequest();
		requestInfo.clean = info.getClean();
		requestInfo.coolingWater = info.getCoolingWater();
		requestInfo.engineOil = info.getEngineOil();
		requestInfo.lamplight = info.getLamplight();
		requestInfo.tops = info.getTops();
		requestInfo.tyre = info.getTyre();
		requestInfo.vehicleId = vehicle_id;
		// The loading dialog opens before the request, and both callbacks close it.
		view.showSimpleLoading("正在提交");
		model.routineService(requestInfo).subscribe(new BaseObserver<String>(view.getContext()) {
			@Override
			public void doSuccess(String result) {
				view.endSimpleLoading();
				// A null isOrder or a false one leads to standby. A true one stays on this screen
				// with only the loading dialog closed. The field starts as false.
				if (isOrder == null) {
					view.navigate("/page/Standby");
					view.finishActivity();
				} else {
					if (!isOrder) {
						view.navigate("/page/Standby");
						view.finishActivity();
					}
				}
			}

			@Override
			public void doFailure(int errorCode, String errorMsg) {
				view.endSimpleLoading();
				// On failure the user stays on this screen and sees the server's message.
				Toast.makeText(view.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
