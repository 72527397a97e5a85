/*
 * Checks MainActivity as a whole: the start screen, drawer entries that swap fragments or load
 * asset pages, tracking and the interstitial count, keeping the screen across recreation, the info
 * action of the two calculators, the feedback and share choosers, and the rate prompt. Most tests
 * launch through TestSupport and move between screens with pick.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.IxviNor.LowCarbDietRecipes.AssetUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.BmiCalculatorFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import static com.IxviNor.LowCarbDietRecipes.TestSupport.idle;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.launch;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pick;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsIntroductionDrawerAndBanner() {
        MainActivity activity = launch();

        assertEquals("Introduction", text(activity, R.id.title));
        // The drawer menu holds 14 entries.
        assertEquals(14, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());
        // The start page is the intro asset loaded into the WebView.
        assertEquals(AssetUtils.INTRO, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void screenChangesAreTrackedAndEveryFifthShowsAnInterstitial() {
        MainActivity activity = launch();
        int[] screens = {R.id.zero_carb_foods_listings, R.id.five_carb_foods_listings,
                R.id.fifteen_carb_foods_listings, R.id.thirty_five_carb_foods_listings,
                R.id.hundred_carb_foods_listings};
        for (int i = 0; i < screens.length; i++) {
            // Checked before each pick, so no dialog may appear after any of the first four picks.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            pick(activity, screens[i]);
        }

        // The fifth screen change brings up the interstitial, seen here as an alert dialog whose
        // message is "Ad".
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Each screen change logs one Tracker entry, five in all, the last naming the hundred-carb
        // screen.
        List<String> logged = ShadowLog.getLogsForTag("Tracker").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(5, logged.size());
        assertTrue(logged.get(4).contains(ctx.getString(R.string.hundred_carb_foods_listings)));
    }

    @Test
    public void recreatedActivityKeepsItsScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pick(controller.get(), R.id.bmi_calculator);

        // Recreating must restore the BMI fragment rather than the introduction, and the restored
        // fragment must still answer the info action.
        controller.recreate();

        MainActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_box) instanceof BmiCalculatorFragment);
        shadowOf(activity).clickMenuItem(R.id.action_info);
        assertEquals(ctx.getString(R.string.bmi_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void recipesPageLoadsItsAsset() throws Exception {
        MainActivity activity = launch();
        pick(activity, R.id.low_sodium_recepies);

        assertEquals("Low Carb Recipes", text(activity, R.id.title));
        assertPageShown(activity, AssetUtils.RECIPES);
    }

    @Test
    public void bmiCalculatorPageAndItsInfoDialog() throws Exception {
        assertCalculatorWithInfo(R.id.bmi_calculator, AssetUtils.BMI_CALCULATOR, R.string.bmi_dialog_title);
    }

    @Test
    public void carbsCalculatorPageAndItsInfoDialog() throws Exception {
        assertCalculatorWithInfo(R.id.carbs_calculator, AssetUtils.CARBS_CALCULATOR, R.string.nutrients_dialog_title);
    }

    @Test
    public void infoActionShowsOnlyOnTheCalculators() {
        MainActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // On the introduction the info action shows no dialog.
        shadowOf(activity).clickMenuItem(R.id.action_info);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pick(activity, R.id.bmi_calculator);
        Fragment calculator = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_box);
        // Share starts a chooser without changing the fragment, and picking the BMI calculator
        // again while it is shown keeps the same fragment instance.
        pick(activity, R.id.share);
        pick(activity, R.id.bmi_calculator);
        assertSame(calculator, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_box));
        shadowOf(activity).clickMenuItem(R.id.action_info);
        assertEquals(ctx.getString(R.string.bmi_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void sendFeedbackOpensAnEmailChooser() {
        MainActivity activity = launch();
        pick(activity, R.id.send_feedback);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        // The email chooser wraps a message/rfc822 intent whose body starts with eight blank lines
        // followed by app details.
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(ctx.getString(R.string.subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\n\n\n\n\n\n\nApp: Low Carb Diet Guide\nApp version: 3.4\n"));
    }

    @Test
    public void shareOpensATextChooserWithTheLink() {
        MainActivity activity = launch();
        pick(activity, R.id.share);

        // The chooser's wrapped intent carries the share link as plain text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(ctx.getString(R.string.share_link), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratePromptAfterFourteenDaysAndTwentyLaunchesOpensTheStore() {
        // Install date 15 days back (15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms) and 19 launches,
        // so this launch, the 20th, passes both limits; commit writes the values before the launch
        // reads them.
        ctx.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000)
                .putInt("launch_times", 19).commit();
        MainActivity activity = launch();

        // The positive button of the rate dialog opens the store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(ctx.getString(R.string.google_play_app_url), store.getDataString());
    }

    private void assertCalculatorWithInfo(int screen, String url, int dialogTitle) throws Exception {
        MainActivity activity = launch();
        pick(activity, screen);

        assertPageShown(activity, url);
        shadowOf(activity).clickMenuItem(R.id.action_info);
        assertEquals(ctx.getString(dialogTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private void assertPageShown(MainActivity activity, String url) throws Exception {
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream page = ctx.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertTrue(page.available() > 0);
        }
    }
}
