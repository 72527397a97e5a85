/*
 * Supplies AbstractWebViewFragment with the BMI calculator asset name and its title string
 * resource, and getInstance builds a fresh instance with no arguments.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

/**
 * <p>Title: BmiCalculatorFragment</p>
 */

public class BmiCalculatorFragment extends AbstractWebViewFragment {

    @NonNull
    public static BmiCalculatorFragment getInstance() {
        return new BmiCalculatorFragment();
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.BMI_CALCULATOR;
    }

    @Override
    public int getTitleStringId() {
        return R.string.bmi_calculator;
    }

}
