/*
 * Asset names used by the app: JSON data files paired as a foods file and a groups file for each
 * numbered level, and URLs of HTML pages bundled in the assets folder.
 */
package com.IxviNor.LowCarbDietRecipes;

/**
 * Asset Constants
 */

public interface AssetUtils {
    String HUNDRED_CARB_FOODS_JSON = "nutrients_100.json";
    String HUNDRED_CARB_GROUP_JSON = "food_groups_100.json";

    String FIFTEEN_CARB_FOODS_JSON = "nutrients_15.json";
    String FIFTEEN_CARB_GROUP_JSON = "food_groups_15.json";

    String FIVE_CARB_FOODS_JSON = "nutrients_5.json";
    String FIVE_CARB_GROUP_JSON = "food_groups_5.json";

    String THIRTY_FIVE_CARB_FOODS_JSON = "nutrients_35.json";
    String THIRTY_FIVE_CARB_GROUP_JSON = "food_groups_35.json";

    String ZERO_CARB_FOODS_JSON = "nutrients_0.json";
    String ZERO_CARB_GROUP_JSON = "food_groups_0.json";

    String CARBS_CALCULATOR = "file:///android_asset/macronutrient_calculator/macronutrients.html";
    String BMI_CALCULATOR = "file:///android_asset/bmi-cal-low-sodium/bmi-calculator.html";
    String RECIPES = "file:///android_asset/carbs_html/recepies.html";
    String INTRO = "file:///android_asset/carbs_html/intro.html";
}
