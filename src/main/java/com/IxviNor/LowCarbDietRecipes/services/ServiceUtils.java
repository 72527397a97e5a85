/*
 * Lazily builds one Retrofit shared by the services; its OkHttp client passes every request
 * through a ConnectivityInterceptor, and response bodies are read as plain scalar values such as
 * String.
 */
package com.IxviNor.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit used by the services. The base URL is the food_detail_base_url setting.
 */
class ServiceUtils {

    private static Retrofit retrofit;

    @NonNull
    static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ConnectivityInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppUtils.getContext().getString(R.string.food_detail_base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
