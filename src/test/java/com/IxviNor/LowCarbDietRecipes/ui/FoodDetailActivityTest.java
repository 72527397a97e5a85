/*
 * Checks the food detail screen against the local food-detail server started before each test:
 * nutrient rows and measures loaded for a tapped food, the measure dialog and its bottom panel,
 * the menu heart and cart with the result sent back to the list, the offline toast and retry path,
 * and how FoodDetailService sorts responses into success, error and failure. Network callbacks
 * arrive off the main thread, so checks that depend on them wait with idleUntil.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.adapters.FoodDetailAdapter;
import com.IxviNor.LowCarbDietRecipes.models.ReportWrapper;
import com.IxviNor.LowCarbDietRecipes.services.FoodDetailService;
import com.IxviNor.LowCarbDietRecipes.services.ServiceResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

import static com.IxviNor.LowCarbDietRecipes.TestSupport.food;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.foodAdapter;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.idleUntil;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.launch;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.list;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pick;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pickInDialog;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoodDetailActivityTest {

    /**
     * The same food as the butter row of the up-to-5 g list, given as JSON so open can start the
     * detail screen straight from an intent.
     */
    private static final String BUTTER = "{f_id:'1', nm:'Butter, salted', n_id:'01003', c:0.1, p:0.9, e:717, f:81.1}";

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @Test
    public void tappedFoodShowsNutrientsMeasuresAndMenuTogglesThatRefreshTheList() throws Exception {
        MainActivity main = launch();
        pick(main, R.id.five_carb_foods_listings);
        // List position 3 is the butter row, which the list adapter holds at position 2, one lower
        // because of the list's header.
        list(main).performItemClick(null, 3, 3);
        Intent request = shadowOf(main).getNextStartedActivity();
        FoodDetailActivity detail = Robolectric.buildActivity(FoodDetailActivity.class, request).setup().get();

        FoodDetailAdapter adapter = detailAdapter(detail);
        // Row 0 of the wrapping adapter is the header with the food's name and the current measure
        // label, "oz", the first label in the loaded data.
        View header = list(detail).getAdapter().getView(0, null, list(detail));
        assertEquals("Butter, salted", ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals("oz", ((TextView) header.findViewById(R.id.measurment_label)).getText().toString());
        assertEquals(6, adapter.getCount());
        assertEquals("Proximates", cell(detail, adapter, 0, R.id.group_title));
        assertEquals("717.00", cell(detail, adapter, 0, R.id.value_per_100));
        // For the first nutrient, 717.00 is the per-100 figure and 203.27 its value for one oz as
        // loaded.
        assertEquals("203.27", cell(detail, adapter, 0, R.id.measurment_label));
        assertEquals("Minerals", cell(detail, adapter, 5, R.id.group_title));

        detail.findViewById(R.id.measurment).performClick();
        // Picking position 2 switches to tbsp, so the measure column shows 101.81, and brings up
        // the bottom panel about the change.
        pickInDialog(2);
        assertEquals("tbsp", ((TextView) detail.findViewById(R.id.measurment)).getText().toString());
        assertEquals("101.81", cell(detail, adapter, 0, R.id.measurment_label));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_measurement_change).getVisibility());

        shadowOf(detail).clickMenuItem(R.id.menu_heart);
        shadowOf(detail).clickMenuItem(R.id.menu_cart);
        // Both toggles save under the food's n_id "01003"; the "false" fallback makes each check
        // pass only when a value is stored.
        assertNotEquals("false", AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, "01003", "false"));
        assertNotEquals("false", AppUtils.getFromPrefs(PrefKeys.GROCERY_PREFS_KEY, "01003", "false"));
        detail.onBackPressed();
        // Going back reports RESULT_OK so the list knows to refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Once the result is delivered, row 2 of the list, the butter row, shows the red heart.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ImageView heart = foodAdapter(main).getView(2, null, list(main)).findViewById(R.id.favorite);
        assertEquals(R.drawable.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savedDontShowKeepsTheBottomPanelHidden() throws Exception {
        FoodDetailActivity detail = open(BUTTER);
        // Waits for the nutrients to load before the measure button is used.
        detailAdapter(detail);
        detail.findViewById(R.id.measurment).performClick();
        pickInDialog(1);
        ((android.widget.CheckBox) detail.findViewById(R.id.cbDontShow)).setChecked(true);
        detail.findViewById(R.id.btnDone).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.layout_measurement_change).getVisibility());

        detail.findViewById(R.id.measurment).performClick();
        pickInDialog(2);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_measurement_change).getVisibility());
    }

    @Test
    public void offlineTapShowsToastAndFailedCallShowsRetryThatAsksAgain() throws Exception {
        MainActivity main = launch();
        pick(main, R.id.five_carb_foods_listings);
        setOnline(false);
        // While offline the tap only toasts and starts no activity.
        list(main).performItemClick(null, 3, 3);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Opened directly while still offline, the nutrient call fails and the retry view shows
        // once the callback arrives.
        FoodDetailActivity detail = open(BUTTER);
        View retry = detail.findViewById(R.id.retry);
        idleUntil(() -> retry.getVisibility() == View.VISIBLE);

        setOnline(true);
        // Back online, retry asks again; detailAdapter waits for the six rows, after which the
        // retry view is hidden.
        retry.performClick();
        assertEquals(6, detailAdapter(detail).getCount());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void serviceReportsNon2xxAsFailureAndOfflineOrEmptyBodyAsError() throws Exception {
        Recorder unknown = new Recorder();
        // An id the server does not know goes to onFailure with the HTTP reason text, "Not Found".
        FoodDetailService.newInstance(unknown).call("99999");
        idleUntil(() -> unknown.failure != null);
        assertEquals("Not Found", unknown.failure);

        Recorder empty = new Recorder();
        // onResponse is called directly with a null call; an empty 200 body goes to onError and
        // never to onSuccess.
        FoodDetailService.newInstance(empty).onResponse(null, Response.success(""));
        assertTrue(empty.error != null && empty.report == null);

        setOnline(false);
        Recorder offline = new Recorder();
        // Offline, the call ends in onError carrying the same message the list toast shows, and no
        // report.
        FoodDetailService.newInstance(offline).call("01003");
        idleUntil(() -> offline.error != null);
        assertEquals("No internet connection", offline.error.getMessage());
        assertNull(offline.report);
    }

    private static FoodDetailActivity open(String food) {
        return Robolectric.buildActivity(FoodDetailActivity.class,
                new Intent().putExtra(FoodDetailActivity.FOOD_MODEL, food(food))).setup().get();
    }

    private static FoodDetailAdapter detailAdapter(FoodDetailActivity detail) throws Exception {
        ListView list = list(detail);
        // The adapter is set only after the network response, so the list is polled until it has
        // one.
        idleUntil(() -> list.getAdapter() != null);
        return (FoodDetailAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String cell(FoodDetailActivity detail, FoodDetailAdapter adapter, int position, int id) {
        TextView view = adapter.getView(position, null, list(detail)).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; online means a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Keeps whatever each callback receives so a test can see which of the three was called.
     */
    private static class Recorder implements ServiceResponse<ReportWrapper> {
        ReportWrapper report;
        Throwable error;
        String failure;

        @Override
        public void onSuccess(ReportWrapper response) {
            report = response;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
        }

        @Override
        public void onFailure(String error) {
            failure = error;
        }
    }
}
