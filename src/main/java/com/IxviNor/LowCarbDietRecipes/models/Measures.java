/*
 * One serving measure of a nutrient, as bound by Gson. Its value is package-private and is read by
 * Nutrient.getMeasureValue.
 */
package com.IxviNor.LowCarbDietRecipes.models;

public class Measures {
    private String label;
    private float eqv;
    private float qty;
    private float value;

    public String getLabel() {
        return label;
    }

    public float getEqv() {
        return eqv;
    }

    public float getQty() {
        return qty;
    }

    float getValue() {
        return value;
    }
}
