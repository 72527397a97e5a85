/*
 * The three list kinds: normal, favourite and grocery.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

public enum ListType {
    NORMAL,
    FAVORITE,
    GROCERY,
}
