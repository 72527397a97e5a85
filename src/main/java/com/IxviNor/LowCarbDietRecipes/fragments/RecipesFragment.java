/*
 * Supplies AbstractWebViewFragment with the recipes asset name and its title string resource, and
 * getInstance builds a fresh instance with no arguments.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

/**
 * <p>Title: RecipesFragment</p>
 */

public class RecipesFragment extends AbstractWebViewFragment {

    @NonNull
    public static RecipesFragment getInstance() {
        return new RecipesFragment();
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.RECIPES;
    }

    @Override
    public int getTitleStringId() {
        return R.string.low_sodium_recepies;
    }

}
