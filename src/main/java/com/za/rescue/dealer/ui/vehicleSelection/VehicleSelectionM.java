/*
 * Builds the three server calls for this screen: the vehicle list, vehicle login and the routine
 * inspection submit. Each one wraps its request object through RequestFactory, sends it with
 * RsaApi's default service, runs on the IO scheduler and delivers on the Android main thread.
 * Because results arrive on the main thread, presenter callbacks can update views directly.
 */
package com.za.rescue.dealer.ui.vehicleSelection;

import android.content.Context;

import com.za.rescue.dealer.base.BaseM;
import com.za.rescue.dealer.net.BaseResponse;
import com.za.rescue.dealer.net.RequestFactory;
import com.za.rescue.dealer.net.RsaApi;
import com.za.rescue.dealer.ui.vehicleSelection.bean.GetVehicleListRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.RoutineServiceRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleBean;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleLoginRequest;
import com.za.rescue.dealer.ui.vehicleSelection.bean.VehicleLoginResponseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VehicleSelectionM extends BaseM implements VehicleSelectionC.M {
	public VehicleSelectionM(Context context) {
		// The stored context is used to obtain the API service for each call.
		this.mContext = context;
	}


	@Override
	public Observable<BaseResponse<List<VehicleBean>>> getVehicleList(GetVehicleListRequest request) {
		// Delivery on the main thread lets doSuccess call setVehicleData without switching
		// threads.
		return RsaApi.getDefaultService(mContext)
				.getVehicleLsit(RequestFactory.getInstance().getParam(request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<BaseResponse<VehicleLoginResponseBean>> VehicleLogin(VehicleLoginRequest request) {
		// The login request is wrapped with getParams, while the other two calls use getParam.
		return RsaApi.getDefaultService(mContext)
				.vehicleLogin(RequestFactory.getInstance().getParams(request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<BaseResponse<String>> routineService(RoutineServiceRequest request) {
		return RsaApi.getDefaultService(mContext)
				.routineService(RequestFactory.getInstance().getParam(request))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
