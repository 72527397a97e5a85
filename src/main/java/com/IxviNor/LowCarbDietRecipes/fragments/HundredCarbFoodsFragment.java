/*
 * Configures AbstractFoodFragment with the hundred-carb food group and food model JSON asset names
 * plus the listing title. getInstance creates a fresh instance with no arguments.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;

/**
 * <p>Title: HundredCarbFoodsFragment</p>
 */

public class HundredCarbFoodsFragment extends AbstractFoodFragment {

    @NonNull
    public static HundredCarbFoodsFragment getInstance() {
        return new HundredCarbFoodsFragment();
    }

    @Override
    public int getTitleStringId() {
        return R.string.hundred_carb_foods_listings;
    }

    @NonNull
    @Override
    public String getFoodGroupsFile() {
        return AssetUtils.HUNDRED_CARB_GROUP_JSON;
    }

    @NonNull
    @Override
    public String getFoodModelsFile() {
        return AssetUtils.HUNDRED_CARB_FOODS_JSON;
    }

}
