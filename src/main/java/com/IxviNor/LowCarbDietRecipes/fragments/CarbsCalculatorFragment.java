package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

public class CarbsCalculatorFragment extends AbstractWebViewFragment {

    @NonNull
    public static CarbsCalculatorFragment getInstance() {
        return new CarbsCalculatorFragment();
    }

    @Override
    public String getAssetFile() {
        return "file:///android_asset/macronutrient_calculator/macronutrients.html";
    }

    @Override
    public int getTitleStringId() {
        return R.string.carbs_calculator;
    }

}
