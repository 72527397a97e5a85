/*
 * Configures AbstractFavGroceryFragment for the favourites list. It passes ListType.FAVORITE, the
 * favourites preference key and the list title, and getInstance creates a fresh instance.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment;
import com.IxviNor.LowCarbDietRecipes.ui.ListType;

/**
 * <p>Title: FavoritesFragment</p>
 */

public class FavoritesFragment extends AbstractFavGroceryFragment {

    @NonNull
    public static FavoritesFragment getInstance() {
        return new FavoritesFragment();
    }

    @NonNull
    @Override
    public ListType getListType() {
        return ListType.FAVORITE;
    }

    @Override
    public String getPrefType() {
        return PrefKeys.FAVORITE_PREFS_KEY;
    }

    @Override
    public int getTitleStringId() {
        return R.string.favourite_list;
    }

}
