/*
 * Gson target for the food object inside a report: its ndbno, its name and its nutrient list, all
 * exposed read-only.
 */
package com.IxviNor.LowCarbDietRecipes.models;

import java.util.List;

public class FoodWrapper {


    private String ndbno;
    private String name;
    private List<Nutrient> nutrients;

    public String getNdbno() {
        return ndbno;
    }

    public String getName() {
        return name;
    }

    public List<Nutrient> getNutrients() {
        return nutrients;
    }
}
