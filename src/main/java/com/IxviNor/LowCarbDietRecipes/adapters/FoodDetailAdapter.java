/*
 * Renders a list of nutrients as rows with a name, a unit, a per-100g value and a value for one
 * chosen measure. At construction it gathers every distinct measure label, in first-seen order,
 * and records which row positions start a new nutrient group. Callers read the labels through
 * getLabels or getFirstLabel and pick one with filterWithMeasurmentLabel, which sets measureIndex
 * and redraws. getView then uses measureIndex and the group map for every row it binds.
 */
package com.IxviNor.LowCarbDietRecipes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.models.Measures;
import com.IxviNor.LowCarbDietRecipes.models.Nutrient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FoodDetailAdapter extends ArrayAdapter<Nutrient> {

    private Context ctx;
    private List<Nutrient> nutrients;
    private List<String> labels;
    /**
     * Position into each nutrient's measures list; it starts at 0 so rows show the first measure
     * until a label is chosen.
     */
    private int measureIndex = 0;
    /**
     * Keys are row positions that begin a group and values are that group's title; rows not
     * present get no header.
     */
    private Map<Integer, String> groupTitles;

    @SuppressLint("UseSparseArrays")
    public FoodDetailAdapter(@NonNull Context ctx, @NonNull List<Nutrient> nutrients) {
        super(ctx, -1, nutrients);
        this.ctx = ctx;
        this.nutrients = nutrients;

        labels = new ArrayList<>();
        groupTitles = new HashMap<>();

        // Both helpers read the list, and fetchGroups reads element 0 directly, so they run only
        // when there is at least one nutrient.
        if (nutrients.size() > 0) {
            fetchLabels();
            fetchGroups();
        }
    }

    @NonNull
    public String[] getLabels() {
        return labels.toArray(new String[]{});
    }

    /**
     * Expects at least one label; with an empty nutrient list labels stays empty and get(0)
     * throws.
     */
    public String getFirstLabel() {
        return labels.get(0);
    }

    public void filterWithMeasurmentLabel(String label) {
        // The index is resolved against the first nutrient's measures and then applied to every
        // row. If several labels match, the last one wins; if none match, measureIndex keeps its
        // earlier value.
        List<Measures> measures = nutrients.get(0).getMeasures();
        for (int i = 0; i < measures.size(); i++) {
            if (measures.get(i).getLabel().equals(label)) {
                measureIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only for
        // newly inflated rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_food_detail, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nutrient = convertView.findViewById(R.id.nuterient);
            viewHolder.unit = convertView.findViewById(R.id.unit);
            viewHolder.valuePer100g = convertView.findViewById(R.id.value_per_100);
            viewHolder.measureLabel = convertView.findViewById(R.id.measurment_label);
            viewHolder.wrapper = convertView.findViewById(R.id.wrapper);
            viewHolder.groupTitle = convertView.findViewById(R.id.group_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Nutrient nutrient = nutrients.get(position);
        viewHolder.nutrient.setText(nutrient.getName());
        viewHolder.unit.setText(nutrient.getUnit());
        viewHolder.valuePer100g.setText(nutrient.getFormatedValue());
        viewHolder.measureLabel.setText(nutrient.getMeasureValue(measureIndex));

        // Alternates the two list colours: even positions such as 0 and 2 get list_item_first, odd
        // positions get list_item_second.
        if (position % 2 == 0) {
            viewHolder.wrapper.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_first));
        } else {
            viewHolder.wrapper.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_second));
        }

        // The header must be hidden explicitly on rows without a title, since a recycled row may
        // still show one from an earlier position.
        if (groupTitles.get(position) != null) {
            viewHolder.groupTitle.setVisibility(View.VISIBLE);
            viewHolder.groupTitle.setText(groupTitles.get(position));
        } else {
            viewHolder.groupTitle.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void fetchLabels() {
        // The LinkedHashSet drops duplicates but keeps insertion order: measures "cup","oz" then
        // "oz","tbsp" yield cup, oz, tbsp.
        Set<String> labelsSet = new LinkedHashSet<>();
        for (Nutrient nutrient : nutrients) {
            for (Measures measure : nutrient.getMeasures()) {
                labelsSet.add(measure.getLabel());
            }
        }
        labels.addAll(labelsSet);
    }

    private void fetchGroups() {
        String group = nutrients.get(0).getGroup();
        // The first row always opens a group.
        groupTitles.put(0, group);
        for (int i = 1; i < nutrients.size(); i++) {
            // A new group starts wherever a nutrient does not belong to the current one, e.g.
            // groups A, A, B, B, A give {0:A, 2:B, 4:A}.
            if (!nutrients.get(i).belongsTo(group)) {
                group = nutrients.get(i).getGroup();
                groupTitles.put(i, group);
            }
        }
    }

    private static class ViewHolder {
        TextView nutrient;
        TextView unit;
        TextView valuePer100g;
        TextView measureLabel;
        LinearLayout wrapper;
        TextView groupTitle;
    }
}
