/*
 * SharedPreferences file names and keys. FoodAdapter keeps favourites and groceries in the first
 * two files, keyed by food group id.
 */
package com.IxviNor.LowCarbDietRecipes;

/**
 * Constants for SharedPreferences keys
 */
public interface PrefKeys {

    String FAVORITE_PREFS_KEY = "com.devprovider.favorite_prefs";
    String GROCERY_PREFS_KEY = "com.devprovider.grocery_prefs";

    String DONT_SHOW = "dont_show";

    String pref_ads="pref_adds";
    String COUNT_VALUE="COUNT_VALUE";

    String KEY_REWARD         ="key_reward";
    String REWARD            ="reward";

}
