/*
 * Checks FoodAdapter's name search and group filter on four foods, two of which share group id
 * '1', by reading back the names left in the adapter after each call.
 */
package com.IxviNor.LowCarbDietRecipes.adapters;

import com.IxviNor.LowCarbDietRecipes.models.FoodModel;
import com.IxviNor.LowCarbDietRecipes.ui.ListType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.IxviNor.LowCarbDietRecipes.TestSupport.food;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FoodAdapterTest {

    private FoodAdapter adapter;

    @Before
    public void setUp() {
        // A mutable list lets the adapter keep a full copy beside the rows it shows; each food's
        // f_id is its group and n_id its own id.
        List<FoodModel> foods = new ArrayList<>(Arrays.asList(
                food("{f_id:'1', nm:'Cheese, white', n_id:'1'}"),
                food("{f_id:'2', nm:'Bananas', n_id:'2'}"),
                food("{f_id:'1', nm:'Egg white, dried', n_id:'3'}"),
                food("{f_id:'3', nm:'Tomatoes', n_id:'4'}")));
        adapter = new FoodAdapter(RuntimeEnvironment.getApplication(), ListType.NORMAL, foods);
    }

    @Test
    public void severalWordsMatchAnyWordAndFullMatchesComeFirst() {
        adapter.filterName("egg white");
        // "Egg white, dried" matches both words and so comes before "Cheese, white", which matches
        // only "white".
        assertEquals(Arrays.asList("Egg white, dried", "Cheese, white"), names());
    }

    @Test
    public void wordsOfTwoLettersAndNonLettersAreDropped() {
        // "an" is dropped for having two letters and "-2" is stripped, leaving "egg"; had "an"
        // been kept, "Bananas" would match too.
        adapter.filterName("an egg-2");
        assertEquals(Arrays.asList("Egg white, dried"), names());
    }

    @Test
    public void singleWordFindsItsPluralAndIgnoresCase() {
        adapter.filterName("TOMATO");
        assertEquals(Arrays.asList("Tomatoes"), names());
        // No toast appears because the search found a food.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupFilterAndResetKeepTheFullCopy() {
        adapter.filter("1");
        assertEquals(Arrays.asList("Cheese, white", "Egg white, dried"), names());
        // The name search runs over the full copy, so Bananas is found although the group filter
        // had hidden it.
        adapter.filterName("bananas");
        assertEquals(Arrays.asList("Bananas"), names());
        adapter.reset();
        assertEquals(4, adapter.getCount());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getFood(i).getName());
        return names;
    }
}
