/*
 * Configures AbstractFoodFragment with the thirty-five-carb food group and food model JSON asset
 * names plus the listing title. getInstance creates a fresh instance with no arguments.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;

/**
 * <p>Title: ThirtyFiveCarbFoodsFragment</p>
 */

public class ThirtyFiveCarbFoodsFragment extends AbstractFoodFragment {

    @NonNull
    public static ThirtyFiveCarbFoodsFragment getInstance() {
        return new ThirtyFiveCarbFoodsFragment();
    }

    @Override
    public int getTitleStringId() {
        return R.string.thirty_five_carb_foods_listings;
    }

    @NonNull
    @Override
    public String getFoodGroupsFile() {
        return AssetUtils.THIRTY_FIVE_CARB_GROUP_JSON;
    }

    @NonNull
    @Override
    public String getFoodModelsFile() {
        return AssetUtils.THIRTY_FIVE_CARB_FOODS_JSON;
    }

}
