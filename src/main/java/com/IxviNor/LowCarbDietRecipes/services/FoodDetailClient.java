/*
 * Retrofit endpoint for one food's details. The body is returned as raw text so that
 * FoodDetailService can strip the callback wrapper before parsing the JSON.
 */
package com.IxviNor.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface FoodDetailClient {
    @NonNull
    @GET("food_details2.php")
    Call<String> getFoodDetail(
            @Query("ndb_id") String id,
            @Query("callback") String callback,
            @Query("_") String timestamp
    );
}
