/*
 * Checks the up-to-5 g food list inside MainActivity: its title and total, row texts and colours,
 * the footer that scrolls back to the top, name search and its empty-result toast, the food group
 * dialog, and the heart and cart icons with what they save. Each test starts from a fresh launch
 * with that list picked.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.adapters.FoodAdapter;
import com.IxviNor.LowCarbDietRecipes.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.IxviNor.LowCarbDietRecipes.TestSupport.foodAdapter;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.idle;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.launch;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.list;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pick;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pickInDialog;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodListTest {

    private MainActivity activity;

    @Before
    public void openFiveCarbList() {
        activity = launch();
        pick(activity, R.id.five_carb_foods_listings);
    }

    @Test
    public void listShowsTotalAndRowsInAlternatingColours() {
        assertEquals("Up to 5 g Carb Foods", text(activity, R.id.title));
        assertEquals("Total foods: 7", text(activity, R.id.total_foods));
        FoodAdapter adapter = foodAdapter(activity);
        assertEquals(7, adapter.getCount());

        View first = row(0);
        assertEquals("Eggs, hard-boiled", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Protein and calories share one line and fat and fiber another, each figure with one
        // decimal.
        assertEquals("Protein 12.6 g · 155 kcal", ((TextView) first.findViewById(R.id.protein_calories)).getText().toString());
        assertEquals("Fat 10.6 g · Fiber 0.0 g", ((TextView) first.findViewById(R.id.fats_fiber)).getText().toString());
        // The carb figure and its word are split over two lines.
        assertEquals("1.1 g\ncarbs", ((TextView) first.findViewById(R.id.crab)).getText().toString());
        // Row colours alternate by position, so row 0 takes the first colour and row 1 the second.
        assertEquals(ContextCompat.getColor(activity, R.color.list_item_first), background(first));
        assertEquals(ContextCompat.getColor(activity, R.color.list_item_second), background(row(1)));

        ListView list = list(activity);
        // The list has one footer, the last item of the wrapping list adapter.
        assertEquals(1, list.getFooterViewsCount());
        list.setSelection(6);
        idle();
        // Selecting the last food must move the first visible position past 0; otherwise the later
        // check that the footer scrolls back to 0 would prove nothing.
        assertTrue(list.getFirstVisiblePosition() > 0);
        // Clicking the footer view scrolls the list back to its first position.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idle();
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void searchByNameAndEmptyQueryRestores() {
        SearchView search = activity.findViewById(R.id.search_view);
        FoodAdapter adapter = foodAdapter(activity);

        // A food matches if any word of the query does, so "green spinach" yields two foods.
        search.setQuery("green spinach", true);
        assertEquals(2, adapter.getCount());

        // An empty query restores all seven even without submitting.
        search.setQuery("", false);
        assertEquals(7, adapter.getCount());

        search.setQuery("bread", true);
        assertEquals(0, adapter.getCount());
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupDialogFiltersAndAllResets() {
        activity.findViewById(R.id.all_food_group).performClick();
        // Position 2 of the group dialog is Vegetables; it becomes the button's text and leaves
        // four foods.
        pickInDialog(2);

        assertEquals("Vegetables", text(activity, R.id.all_food_group));
        assertEquals(4, foodAdapter(activity).getCount());
        assertEquals("Spinach, raw", foodAdapter(activity).getFood(0).getName());

        activity.findViewById(R.id.all_food_group).performClick();
        // Position 0 resets the filter to all foods.
        pickInDialog(0);
        assertEquals(7, foodAdapter(activity).getCount());
    }

    @Test
    public void heartAndCartToggleSavedStateAndIcons() {
        ImageView heart = row(2).findViewById(R.id.favorite);
        ImageView cart = row(2).findViewById(R.id.cart);

        heart.performClick();
        cart.performClick();
        assertEquals(R.drawable.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.cart_red, shadowOf(cart.getDrawable()).getCreatedFromResId());
        // With "false" as the fallback, each check passes only if some other value is stored under
        // the food id "01003".
        assertNotEquals("false", AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, "01003", "false"));
        assertNotEquals("false", AppUtils.getFromPrefs(PrefKeys.GROCERY_PREFS_KEY, "01003", "false"));
        // A newly built row still shows the red heart, so the icon follows the saved state and not
        // only the clicked view.
        assertEquals(R.drawable.heart_red, shadowOf(((ImageView) row(2).findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Unhearting removes the key rather than storing false, and unlike Favourites this list
        // keeps all seven rows.
        assertNull(AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, "01003", null));
        assertEquals(7, foodAdapter(activity).getCount());
    }

    private View row(int position) {
        ListView list = list(activity);
        return foodAdapter(activity).getView(position, null, list);
    }

    private int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.linear_wrapper).getBackground()).getColor();
    }
}
