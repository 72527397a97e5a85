package com.IxviNor.LowCarbDietRecipes;

import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.adapters.FoodAdapter;
import com.IxviNor.LowCarbDietRecipes.models.FoodModel;
import com.IxviNor.LowCarbDietRecipes.ui.MainActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.FoodDetailServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way a user does: launch, pick a drawer item, wait, pick in a dialog. */
public class TestSupport {

    /** Starts the food-detail stand-in where the app's base URL setting points, once per run. */
    public static void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.food_detail_base_url)).getPort();
        try {
            FoodDetailServer.start(port, FoodDetailServer.DATA_FILE);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void pick(MainActivity activity, int menuId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(menuId, 0);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for callbacks that come off the network. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static ListView list(android.app.Activity activity) {
        return activity.findViewById(R.id.list_view);
    }

    public static FoodAdapter foodAdapter(android.app.Activity activity) {
        return (FoodAdapter) ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
    }

    /** Picks an item in the latest list dialog (UiUtils.showListDialog). */
    public static void pickInDialog(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, position, position);
        idle();
    }

    public static FoodModel food(String json) {
        return new Gson().fromJson(json, FoodModel.class);
    }
}
