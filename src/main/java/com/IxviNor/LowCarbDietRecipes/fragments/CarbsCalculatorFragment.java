/*
 * Supplies AbstractWebViewFragment with the carbs calculator asset name and its title string
 * resource, and getInstance builds a fresh instance with no arguments.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

public class CarbsCalculatorFragment extends AbstractWebViewFragment {

    @NonNull
    public static CarbsCalculatorFragment getInstance() {
        return new CarbsCalculatorFragment();
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.CARBS_CALCULATOR;
    }

    @Override
    public int getTitleStringId() {
        return R.string.carbs_calculator;
    }

}
