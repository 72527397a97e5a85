/*
 * Fetches one food's nutrient report and hands the result to a ServiceResponse. call builds the
 * request from ServiceUtils' Retrofit instance with fixed callback and timestamp values, and
 * enqueues this object as the callback. A non-2xx reply becomes responseCallback.onFailure with
 * the HTTP message. Any other reply is stripped of its wrapper, its "report" member is bound by
 * Gson, and the result goes to onSuccess. Transport errors and parse errors both pass through
 * onFailure(Call, Throwable), which shows a toast and then calls onError.
 */
package com.IxviNor.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.models.ReportWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodDetailService implements Callback<String>{


    private ServiceResponse<ReportWrapper> responseCallback;

    private FoodDetailService(ServiceResponse<ReportWrapper> responseCallback) {
        this.responseCallback = responseCallback;
    }

    @NonNull
    public static FoodDetailService newInstance(ServiceResponse<ReportWrapper> responseCallback) {
        return new FoodDetailService(responseCallback);
    }

    public void call(String id) {
        // The callback value must stay identical to the prefix that cleanString removes. If the
        // two differ, the wrapper stays in the body, parsing throws, and the request ends in
        // onError.
        Call<String> call = ServiceUtils.getRetrofit().create(FoodDetailClient.class).getFoodDetail(
                id,
                "jQuery21100789817415977404_1481614594875",
                "1481614594877"
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<String> call, @NonNull Response<String> response) {
        // Non-2xx replies skip the toast and reach the caller through onFailure with the HTTP
        // status message.
        if (!response.isSuccessful()) {
            responseCallback.onFailure(response.message());
        } else {
            // The body must be a JSON object with a "report" member. Any other body, empty ones
            // included, is reported like a transport failure.
            ReportWrapper wrapper;
            try {
                String reportJson = new JsonParser().parse(cleanString(response.body())).getAsJsonObject().get("report").toString();
                wrapper = new Gson().fromJson(reportJson, ReportWrapper.class);
            } catch (RuntimeException e) {
                onFailure(call, e);
                return;
            }
            responseCallback.onSuccess(wrapper);
        }
    }

    @Override
    public void onFailure(Call<String> call, @NonNull Throwable t) {
        // The toast always shows the fixed generic string rather than t's message. Toasts need the
        // main thread, which is where Retrofit delivers callbacks on Android.
        String message = AppUtils.getContext().getString(R.string.something_went_wrong);
        Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show();
        t.printStackTrace();
        responseCallback.onError(t);
    }

    /**
     * Strips the callback prefix and the closing parenthesis at the end, e.g. name({"report":{}})
     * becomes {"report":{}}.
     */
    private String cleanString(@NonNull String str) {
        return str.replaceAll("jQuery21100789817415977404_1481614594875\\(|\\)$", "");
    }
}
