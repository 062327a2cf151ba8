/*
 * Builds one OkHttp client lazily and shares it. It uses a 15 s connect, 30 s read and 60 s write
 * timeout. The synchronized getter keeps two first calls from building two clients.
 */
package com.za.rescue.dealer.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client behind RsaApi's Retrofit.
 */
public class RsaApiClient {

    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient(Context context) {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
