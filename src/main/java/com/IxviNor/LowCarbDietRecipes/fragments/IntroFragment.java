/*
 * Supplies AbstractWebViewFragment with the intro asset name and the introduction title resource,
 * and getInstance builds a fresh instance with no arguments.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractWebViewFragment;

/**
 * <p>Title: IntroFragment</p>
 */

public class IntroFragment extends AbstractWebViewFragment {

    @NonNull
    public static IntroFragment getInstance() {
        return new IntroFragment();
    }

    @Override
    public String getAssetFile() {
        return AssetUtils.INTRO;
    }

    @Override
    public int getTitleStringId() {
        return R.string.introduction;
    }

}
