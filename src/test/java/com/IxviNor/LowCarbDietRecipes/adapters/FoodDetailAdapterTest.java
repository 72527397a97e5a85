/*
 * Checks FoodDetailAdapter on four nutrients: how it gathers measure labels, where it shows group
 * titles, how it formats values and which measure's value fills the measure column.
 */
package com.IxviNor.LowCarbDietRecipes.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.models.Nutrient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FoodDetailAdapterTest {

    /**
     * Groups run A, A, B, A, so a group returns after another one; Protein has no cup measure and
     * brings the only tbsp.
     */
    private final List<Nutrient> nutrients = new Gson().fromJson("["
            + "{name:'Energy', group:'A', unit:'kcal', value:100, measures:[{label:'cup', value:2}, {label:'oz', value:3}]},"
            + "{name:'Protein', group:'A', unit:'g', value:1.234, measures:[{label:'oz', value:4}, {label:'tbsp', value:5}]},"
            + "{name:'Sodium', group:'B', unit:'mg', value:7, measures:[{label:'cup', value:6}, {label:'oz', value:7}]},"
            + "{name:'Fiber', group:'A', unit:'g', value:8, measures:[{label:'cup', value:8}, {label:'oz', value:9}]}]",
            new TypeToken<List<Nutrient>>() {
            }.getType());
    private final FoodDetailAdapter adapter = new FoodDetailAdapter(RuntimeEnvironment.getApplication(), nutrients);
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void labelsKeepFirstSeenOrderWithoutRepeats() {
        // Labels are gathered nutrient by nutrient: cup and oz from Energy, then only tbsp is new
        // from Protein, and Sodium and Fiber add nothing.
        assertArrayEquals(new String[]{"cup", "oz", "tbsp"}, adapter.getLabels());
        assertEquals("cup", adapter.getFirstLabel());
    }

    @Test
    public void groupTitleShowsWhereTheGroupChanges() {
        // A title is shown only where the group differs from the row above, so A shows twice, at
        // rows 0 and 3, and row 1 hides it.
        assertEquals("A", groupTitle(0));
        assertEquals(null, groupTitle(1));
        assertEquals("B", groupTitle(2));
        assertEquals("A", groupTitle(3));
        // Values print with two decimals, 1.234 becoming "1.23".
        assertEquals("1.23", cell(1, R.id.value_per_100));
    }

    @Test
    public void switchingMeasureChangesTheMeasureColumn() {
        // The first label, cup, is used until another is chosen: Energy's cup value 2 prints
        // "2.00"; after switching to oz it prints 3 and Sodium prints 7.
        assertEquals("2.00", cell(0, R.id.measurment_label));
        adapter.filterWithMeasurmentLabel("oz");
        assertEquals("3.00", cell(0, R.id.measurment_label));
        assertEquals("7.00", cell(2, R.id.measurment_label));
    }

    private String groupTitle(int position) {
        TextView title = adapter.getView(position, null, parent).findViewById(R.id.group_title);
        // A hidden title comes back as null so it can be told apart from an empty one.
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : null;
    }

    private String cell(int position, int id) {
        return ((TextView) adapter.getView(position, null, parent).findViewById(id)).getText().toString();
    }
}
