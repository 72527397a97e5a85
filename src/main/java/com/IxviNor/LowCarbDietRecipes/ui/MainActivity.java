/*
 * Runs the app's main screen: a navigation drawer whose items swap screens into the
 * R.id.fragment_box container or launch share and feedback choosers. currentDisplayedId records
 * the drawer item whose screen is shown. It is saved and restored across recreation, compared on
 * each click to skip reloading the same screen, and read when the options menu is prepared so the
 * info action appears only on the two calculator screens. The rate-this-app prompt is configured
 * in onCreate and checked in every onStart. Banner ads are shown or hidden through the hideAds and
 * showAds overrides.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.UiUtils;
import com.IxviNor.LowCarbDietRecipes.fragments.BmiCalculatorFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.CarbsCalculatorFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.FavoritesFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.FifteenCarbFoodsFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.FiveCarbFoodsFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.GroceryFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.HundredCarbFoodsFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.IntroFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.RecipesFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.RewardFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.ThirtyFiveCarbFoodsFragment;
import com.IxviNor.LowCarbDietRecipes.fragments.ZeroCarbFoodsFragment;
import com.kobakei.ratethisapp.RateThisApp;

/**
 * Registered as the NavigationView's item listener in onCreate, so every drawer click arrives at
 * onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Key under which currentDisplayedId is stored in the saved-instance bundle.
     */
    private static final String FRAGMENT_ID = "FragmentID";
    /**
     * Menu item id of the screen now shown. It starts as R.id.introduction on a fresh launch and
     * is restored from FRAGMENT_ID after recreation.
     */
    private int currentDisplayedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UiUtils.setToolbar(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Hides the soft keyboard whenever the drawer is opened. This keeps a keyboard from a
        // calculator screen from covering the drawer.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                hideKeyboard(MainActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps each menu icon's own colors instead of tinting them all with one
        // color.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The intro screen is added only on a fresh start. On recreation the fragment manager
        // restores the fragment that was shown, so adding another would stack a second screen in
        // the container; only the id needs restoring.
        if (savedInstanceState == null) {
            currentDisplayedId = R.id.introduction;
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_box, IntroFragment.getInstance()).commit();
        } else currentDisplayedId = savedInstanceState.getInt(FRAGMENT_ID);

        AppUtils.showBannerAd(this);


        // The two numbers are the library's install-days and launch-count criteria that must be
        // reached before the rating dialog is offered.
        RateThisApp.Config config = new RateThisApp.Config(14, 20);
        config.setUrl(getString(R.string.google_play_app_url));
        RateThisApp.init(config);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the id is part of the state the system saves.
        outState.putInt(FRAGMENT_ID, currentDisplayedId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back first closes an open drawer and only otherwise falls through to the default behavior.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Tapping the item already shown does no fragment work; the drawer is still closed below.
        if (currentDisplayedId != id) {
            // send_feedback and share open no fragment, so they leave the shown screen's id.
            if (id != R.id.send_feedback && id != R.id.share) currentDisplayedId = id;

            // Cases differ in side effects: grocery, favorites, carbs calculator, hide_all_ads and
            // introduction show no interstitial, and introduction also sends no screen name.
            switch (id) {
                case R.id.zero_carb_foods_listings:
                    replaceFragment(ZeroCarbFoodsFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.zero_carb_foods_listings));
                    break;

                case R.id.five_carb_foods_listings:
                    replaceFragment(FiveCarbFoodsFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.five_carb_foods_listings));
                    break;

                case R.id.fifteen_carb_foods_listings:
                    replaceFragment(FifteenCarbFoodsFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.fifteen_carb_foods_listings));
                    break;

                case R.id.thirty_five_carb_foods_listings:
                    replaceFragment(ThirtyFiveCarbFoodsFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.thirty_five_carb_foods_listings));
                    break;

                case R.id.hundred_carb_foods_listings:
                    replaceFragment(HundredCarbFoodsFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.hundred_carb_foods_listings));
                    break;

                case R.id.grocery_list:
                    replaceFragment(GroceryFragment.getInstance());
                    AppUtils.sendScreenName(this, getString(R.string.grocery_list));
                    break;

                case R.id.low_sodium_recepies:
                    replaceFragment(RecipesFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.low_sodium_recepies));
                    break;

                case R.id.favorite_food_items:
                    replaceFragment(FavoritesFragment.getInstance());
                    AppUtils.sendScreenName(this, getString(R.string.favorite_food_items));
                    break;

                case R.id.bmi_calculator:
                    replaceFragment(BmiCalculatorFragment.getInstance());
                    AppUtils.showInterstitialAd(this);
                    AppUtils.sendScreenName(this, getString(R.string.bmi_calculator));
                    break;

                case R.id.carbs_calculator:
                    replaceFragment(CarbsCalculatorFragment.getInstance());
                    AppUtils.sendScreenName(this, getString(R.string.carbs_calculator));
                    break;

                case R.id.send_feedback:
                    sendEmail();
                    break;

                case R.id.share:
                    shareApp();
                    break;


                case R.id.hide_all_ads:
                    // A new RewardFragment is built on each selection rather than fetched through
                    // getInstance.
                    replaceFragment(new RewardFragment());
                    AppUtils.sendScreenName(this, getString(R.string.hide_all_ads));
                    break;

                case R.id.introduction:
                    replaceFragment(IntroFragment.getInstance());
                    break;
            }
            // Makes onPrepareOptionsMenu run again so the info action's visibility follows the new
            // currentDisplayedId.
            invalidateOptionsMenu();
        }

        // The drawer is closed for every selection, including a repeat tap on the current item.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true lets the NavigationView show the tapped item as selected.
        return true;
    }

    //SEND EMAIL
    private void sendEmail() {
        // The message/rfc822 type steers the chooser toward email apps; the recipient, subject and
        // body come from string resources and getFeedBack.
        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.setType("message/rfc822");
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
        Email.putExtra(Intent.EXTRA_TEXT, getFeedBack());
        startActivity(Intent.createChooser(Email, getString(R.string.send_email)));
    }

    private String getFeedBack() {
        // Eight leading blank lines leave room at the top of the email body for the user's own
        // text, above the device details.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            builder.append("\n");
        }
        String appName = getString(R.string.app_name);
        String appVersion = "3.4";
        String appVersion_text = getString(R.string.app_version);
        String deviceName = getString(R.string.device_name);
        String androidVersionText = getString(R.string.android_version);
        String androidVersion = Build.VERSION.RELEASE;
        String appNames = getString(R.string.app_names);
        // Builds four lines, each a label from resources followed by a space and a value: app
        // name, the fixed version literal, Build.MODEL and the Android release.
        builder.append(appNames).append(" ").append(appName).append("\n").append(appVersion_text).append(" ").append(appVersion).
                append("\n").append(deviceName).append(" ").append(Build.MODEL).
                append("\n").append(androidVersionText).append(" ").
                append(androidVersion);
        return builder.toString();
    }

    private void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
    }

    private void replaceFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container, and no back-stack entry is added,
        // so Back leaves the activity instead of returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_box, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The info action is shown only while a calculator screen is current; onCreateOptionsMenu
        // must have inflated main_menu for findItem to find it.
        MenuItem actionInfo = menu.findItem(R.id.action_info);
        if (currentDisplayedId == R.id.bmi_calculator || currentDisplayedId == R.id.carbs_calculator)
            actionInfo.setVisible(true);
        else actionInfo.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item, and the info action itself, still falls through to super after the
        // check.
        if (id == R.id.action_info) {
            if (currentDisplayedId == R.id.carbs_calculator) {
                showAlertDialog(getString(R.string.nutrients_dialog_title), getString(R.string.nutrients_dialog_desc));
            } else if (currentDisplayedId == R.id.bmi_calculator) {
                showAlertDialog(getString(R.string.bmi_dialog_title), getString(R.string.bmi_dialog_decs));
            }
        }

        return super.onOptionsItemSelected(item);
    }

//ALERT DIALOG

    public void showAlertDialog(String dialogTitle, String dialogDesc) {
        // The dialog can be dismissed by Back or by its single OK button, which cancels it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(dialogTitle);
        alertDialogBuilder
                .setCancelable(true)
                .setMessage(dialogDesc)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart updates the library's launch tracking before asking whether the rating dialog is
        // due.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    public void hideKeyboard(Activity activity) {
        // When nothing has focus, a new View stands in so a token can still be read rather than
        // calling through a null reference.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null)
            currentFocusedView = new View(activity);
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    @Override
    public void hideAds() {
        AppUtils.hideBannerAd(this);
    }

    @Override
    public void showAds() {
        AppUtils.showBannerAd(this);
    }
}
