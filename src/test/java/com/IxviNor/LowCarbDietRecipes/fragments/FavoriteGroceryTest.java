/*
 * Walks the Favourites and Grocery List screens as a user would: foods are hearted or carted on a
 * food list, and the saved screen then lists them, searches within them, drops unhearted ones and,
 * once nothing is left, shows a message with an inline icon. Row icons are clicked on freshly
 * built row views, and the main looper is idled after each step.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.adapters.FoodAdapter;
import com.IxviNor.LowCarbDietRecipes.ui.FoodDetailActivity;
import com.IxviNor.LowCarbDietRecipes.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.IxviNor.LowCarbDietRecipes.TestSupport.foodAdapter;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.idle;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.launch;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.list;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pick;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteGroceryTest {

    @Test
    public void favouritesListSavedFoodsSearchAndEmptyWhenLastIsUnhearted() {
        MainActivity activity = launch();
        pick(activity, R.id.five_carb_foods_listings);
        // Hearts the first three foods of the up-to-5 g list so the Favourites screen starts with
        // three rows.
        click(activity, 0, R.id.favorite);
        click(activity, 1, R.id.favorite);
        click(activity, 2, R.id.favorite);

        pick(activity, R.id.favorite_food_items);
        assertEquals("Favourites", text(activity, R.id.title));
        FoodAdapter adapter = foodAdapter(activity);
        assertEquals(3, adapter.getCount());
        SearchView search = activity.findViewById(R.id.search_view);
        // Submitting "cheddar" narrows the three to one; clearing the query without submitting
        // brings all three back.
        search.setQuery("cheddar", true);
        assertEquals(1, adapter.getCount());
        search.setQuery("", false);
        assertEquals(3, adapter.getCount());

        // unhearted in the detail screen, it stays out after the search is cleared
        list(activity).performItemClick(null, 1, 1);
        // The tap starts the detail screen; its intent is taken and built into a real
        // FoodDetailActivity so its menu can be used.
        Intent request = shadowOf(activity).getNextStartedActivity();
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, request).setup().get();
        shadowOf(detail).clickMenuItem(R.id.menu_heart);
        detail.onBackPressed();
        // Hands the detail screen's result back to the main screen as if it had finished by
        // itself.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // A search and its clearing rebuild the list, and the adapter is fetched again since the
        // list may now hold a new one; the unhearted food stays out, leaving two.
        search.setQuery("egg", false);
        search.setQuery("", false);
        adapter = foodAdapter(activity);
        assertEquals(2, adapter.getCount());

        click(activity, 0, R.id.favorite);
        // Unhearting on this screen removes the row at once; while one remains the empty message
        // stays hidden.
        assertEquals(1, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        click(activity, 0, R.id.favorite);
        assertEquals(0, adapter.getCount());
        assertEmptyMessage(activity, R.string.empty_favorite, R.drawable.heart);
        // Once empty, the list carries no footer either.
        assertEquals(0, list(activity).getFooterViewsCount());
    }

    @Test
    public void groceryListShowsEmptyMessageThenTheCartedFood() {
        MainActivity activity = launch();
        pick(activity, R.id.grocery_list);
        assertEquals("Grocery List", text(activity, R.id.title));
        assertEmptyMessage(activity, R.string.empty_grocery, R.drawable.cart);

        pick(activity, R.id.zero_carb_foods_listings);
        // Carts the fourth food of the zero-carb list, which the grocery list then shows as its
        // only row.
        click(activity, 3, R.id.cart);
        pick(activity, R.id.grocery_list);
        assertEquals(1, foodAdapter(activity).getCount());
        assertEquals("Tuna, canned in water", foodAdapter(activity).getFood(0).getName());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    private static void click(MainActivity activity, int position, int icon) {
        ListView list = list(activity);
        // Builds a fresh row with the list as parent and clicks the icon on it; idling runs
        // whatever the click posted.
        foodAdapter(activity).getView(position, null, list).findViewById(icon).performClick();
        idle();
    }

    private static void assertEmptyMessage(MainActivity activity, int message, int drawable) {
        TextView empty = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Only the first 10 characters of the message resource are compared with the start of the
        // shown text.
        assertTrue(empty.getText().toString().startsWith(activity.getString(message).substring(0, 10)));
        // The message must carry exactly one ImageSpan, as TextViewWithImages makes from an [img
        // src=.../] mark, and its drawable must come from the expected resource.
        ImageSpan[] images = ((Spanned) empty.getText()).getSpans(0, empty.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(drawable, shadowOf(images[0].getDrawable()).getCreatedFromResId());
    }
}
