/*
 * Groups the three MVP interfaces for vehicle selection. The view calls P. P asks M for
 * Observables and subscribes to them. P then pushes the results back through V.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import com.za.rescue.dealer.base.IM;
import com.za.rescue.dealer.base.IP;
import com.za.rescue.dealer.base.IV;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.ui.vehicleSelection.bean.GetVehicleListRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineIspectionInfo;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineServiceRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleLoginRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleLoginResponseBean;

import io.reactivex.Observable;

import java.util.List;

public class VehicleSelectionC {
	interface P extends IP {
		void getVehicleList(String content);

		void filterVehicleList(CharSequence s);

		/**
		 * Filters the stored list by vehicle name only, with no server call.
		 */
		void selectVehicle(String  vehicle_name);

		void SelectedVehicleLogin(VehicleBean vehicleBean);

		void RoutineIspectionSubmit(int vehicle_id, RoutineIspectionInfo info);
	}

	interface M extends IM {
		/**
		 * These methods only build request Observables; the presenter subscribes and handles
		 * success and failure.
		 */
		Observable<BaseResponse<List<VehicleBean>>> getVehicleList(GetVehicleListRequest request);

		Observable<BaseResponse<VehicleLoginResponseBean>> VehicleLogin(VehicleLoginRequest request);
		Observable<BaseResponse<String>> routineService(RoutineServiceRequest request);
	}

	interface V extends IV {


		/**
		 * Receives either the full stored list or a filtered copy of it.
		 */
		void setVehicleData(List<VehicleBean> list);

		void showRoutineIspection(int vehicle_id, String vehicle_name);

		void endLoading();
	}
}
