/*
 * IOException raised when the device is offline. Its message is looked up from string resources
 * through AppUtils' context on every getMessage call.
 */
package com.IxviNor.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;

import java.io.IOException;

class NoInternetException extends IOException {
    @NonNull
    @Override
    public String getMessage() {
        return AppUtils.getContext().getString(R.string.no_internet);
    }
}
