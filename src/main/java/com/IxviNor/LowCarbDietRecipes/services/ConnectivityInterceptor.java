/*
 * OkHttp interceptor that fails a request before it is sent whenever AppUtils reports the device
 * offline. NoInternetException is an IOException, so Retrofit delivers it to Callback.onFailure
 * like any other network error.
 */
package com.IxviNor.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (!AppUtils.isDeviceOnline()) throw new NoInternetException();
        return chain.proceed(chain.request());
    }
}
