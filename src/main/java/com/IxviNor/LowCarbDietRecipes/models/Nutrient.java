/*
 * One nutrient entry of a food report, as bound by Gson, with its amount, unit, group and
 * per-measure values. The helpers format amounts to two decimals, and belongsTo lets callers
 * filter by group.
 */
package com.IxviNor.LowCarbDietRecipes.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class Nutrient {
    @SerializedName("nutrient_id")
    private int nutrientId;
    private String name;
    private String group;
    private String unit;
    private float value;
    private List<Measures> measures;

    public String getMeasureValue(int position) {
        // Locale.US keeps a dot as the decimal separator, so a measure value of 3.14159 gives
        // "3.14". position must index an existing measure.
        return String.format(Locale.US, "%.2f", measures.get(position).getValue());
    }

    public List<Measures> getMeasures() {
        return measures;
    }

    /**
     * Exact, case-sensitive match. This nutrient's group must be non-null; a null argument gives
     * false.
     */
    public boolean belongsTo(String group) {
        return this.group.equals(group);
    }

    public String getFormatedValue() {
        return String.format(Locale.US, "%.2f", getValue());
    }


    private float getValue() {
        return value;
    }

    public String getMeasurmentLabel() {
        // Label of the first measure, so measures must be non-empty.
        return measures.get(0).getLabel();
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public String getUnit() {
        return unit;
    }
}
