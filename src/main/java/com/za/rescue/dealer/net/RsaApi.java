/*
 * Lazily builds one shared Retrofit client using the Gson converter, the RxJava2 call adapter and
 * RsaApiClient's OkHttp client, then creates RsaApiService proxies from it.
 */
package com.za.rescue.dealer.net;

import android.content.Context;

import com.za.rescue.dealer.constant.ApiUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RsaApi {

    private static Retrofit sRetrofit;


    /**
     * Double-checked locking ensures a single build; the context matters only on that first call,
     * and later contexts are ignored.
     */
    public static Retrofit getDefaultRetrofit(Context context) {
        if (sRetrofit == null) {
            synchronized (RsaApi.class) {
                if (sRetrofit == null) {
                    sRetrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrl.BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(RsaApiClient.getOkHttpClient(context))
                            .build();
                }
            }
        }
        return sRetrofit;
    }

    public static RsaApiService getDefaultService(Context context) {
        if (sRetrofit == null) {
            sRetrofit = getDefaultRetrofit(context);
        }
        // A new service proxy is created on every call, backed by the shared Retrofit instance.
        return sRetrofit.create(RsaApiService.class);
    }
}
