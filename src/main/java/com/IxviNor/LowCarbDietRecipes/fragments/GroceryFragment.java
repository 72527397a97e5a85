/*
 * Configures AbstractFavGroceryFragment for the grocery list. It passes ListType.GROCERY, the
 * grocery preference key and the list title, and getInstance creates a fresh instance.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.support.annotation.NonNull;

import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment;
import com.IxviNor.LowCarbDietRecipes.ui.ListType;

/**
 * <p>Title: GroceryFragment</p>
 */

public class GroceryFragment extends AbstractFavGroceryFragment {

    @NonNull
    public static GroceryFragment getInstance() {
        return new GroceryFragment();
    }

    @NonNull
    @Override
    public ListType getListType() {
        return ListType.GROCERY;
    }

    @Override
    public String getPrefType() {
        return PrefKeys.GROCERY_PREFS_KEY;
    }

    @Override
    public int getTitleStringId() {
        return R.string.grocery_list;
    }

}
