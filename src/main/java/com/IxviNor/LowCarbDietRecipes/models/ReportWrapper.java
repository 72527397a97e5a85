/*
 * Gson target for the "report" object; only its food is exposed.
 */
package com.IxviNor.LowCarbDietRecipes.models;

public class ReportWrapper {

    private String sr;
    private String type;
    private FoodWrapper food;

    public FoodWrapper getFood() {
        return food;
    }
}
