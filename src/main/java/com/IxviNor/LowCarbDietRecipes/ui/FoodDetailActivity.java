/*
 * Shows one food's details. The FoodModel from the launching Intent fills a list header, and a
 * FoodDetailService request fills the list with nutrients. This activity is that request's
 * ServiceResponse: onSuccess builds the adapter and header, while onError and onFailure swap the
 * progress bar for a retry view that repeats the request. The heart and cart items toggle the food
 * in the favourite and grocery preferences, keyed by its group id. Picking a measurement refilters
 * the adapter and may slide up a bottom panel.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.UiUtils;
import com.IxviNor.LowCarbDietRecipes.adapters.FoodDetailAdapter;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractFoodFragment;
import com.IxviNor.LowCarbDietRecipes.models.FoodModel;
import com.IxviNor.LowCarbDietRecipes.models.ReportWrapper;
import com.IxviNor.LowCarbDietRecipes.services.FoodDetailService;
import com.IxviNor.LowCarbDietRecipes.services.ServiceResponse;

public class FoodDetailActivity extends AppCompatActivity
        implements ServiceResponse<ReportWrapper>, View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the Parcelable FoodModel; it is read back
     * through FoodModel.CREATOR.
     */
    public static final String FOOD_MODEL = "com.devprovider.food.model";
    private FoodModel foodModel;
    private ProgressBar progressBar;
    private ListView listView;
    /**
     * isUpdated turns true on any heart or cart toggle, even one undone later. isFavorite and
     * isInGrocery mirror the preference entries and decide the menu icons.
     */
    private boolean isUpdated, isFavorite, isInGrocery;
    private FoodDetailAdapter adapter;
    private TextView measurmentLabel;
    private LinearLayout layoutMeasurementChange;
    private CheckBox cbDontShow;
    private Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail);
        AppUtils.sendScreenName(this, getString(R.string.food_detail_page));
        layoutMeasurementChange = findViewById(R.id.layout_measurement_change);
        cbDontShow = findViewById(R.id.cbDontShow);
        btnDone = findViewById(R.id.btnDone);
        // Done hides the bottom panel. If the box is checked, it also stores DONT_SHOW so that
        // later measurement picks no longer show the panel.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbDontShow.isChecked()) {
                    AppUtils.savePref(PrefKeys.pref_ads, PrefKeys.DONT_SHOW, true);
                }
                show(false);
            }
        });
        UiUtils.setToolbar(this);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The caller must supply a FoodModel under FOOD_MODEL; an Intent with no extras at all
        // fails here at once.
        if (getIntent().getExtras() == null)
            throw new IllegalStateException(String.format("Food ID requied for %s", FoodDetailActivity.class.getSimpleName()));

        foodModel = getIntent().getParcelableExtra(FOOD_MODEL);
        progressBar = findViewById(R.id.progress_bar);
        // Tints the spinner's indeterminate drawable with the primary colour using MULTIPLY.
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary)
                        , PorterDuff.Mode.MULTIPLY);
        listView = findViewById(R.id.list_view);

        // The group id is sent as the ndb_id query, and it also keys the favourite and grocery
        // entries below.
        FoodDetailService.newInstance(this).call(foodModel.getGroupId());
        // getFromPrefs returns the default "false" when the id is absent. A stored entry holds the
        // food's JSON, so any value other than "false" counts as present.
        isFavorite = !AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId(), "false").equals("false");
        isInGrocery = !AppUtils.getFromPrefs(PrefKeys.GROCERY_PREFS_KEY, foodModel.getGroupId(), "false").equals("false");

        AppUtils.showBannerAd(this);

    }


    /**
     * Reads adapter, so it may run only after onSuccess has created it. With two or more
     * measurement labels the selector becomes clickable and is handled in onClick; with one or
     * none it is hidden.
     */
    private View getHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_food_detail_header, null, false);
        TextView title = view.findViewById(R.id.title);
        TextView measurment = view.findViewById(R.id.measurment);
        if (adapter.getLabels().length > 1)
            measurment.setOnClickListener(this);
        else
            measurment.setVisibility(View.GONE);
        measurmentLabel = view.findViewById(R.id.measurment_label);
        measurmentLabel.setText(adapter.getFirstLabel());
        title.setText(foodModel.getName());
        TextView proteinCalories = view.findViewById(R.id.protein_calories);
        TextView fatsFiber = view.findViewById(R.id.fats_fiber);
        proteinCalories.setText(String.format(getString(R.string.protein_calories),
                foodModel.getProtein(), foodModel.getCalories()));
        fatsFiber.setText(String.format(getString(R.string.fats_fiber),
                foodModel.getFats(), foodModel.getFiber()));
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.food_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // Only switches to the red icons; otherwise the icons from the menu resource stay. Later
        // toggles change icons directly in onOptionsItemSelected.
        if (isFavorite)
            menu.findItem(R.id.menu_heart).setIcon(ContextCompat.getDrawable(this, R.drawable.heart_red_menu_icon));
        if (isInGrocery)
            menu.findItem(R.id.menu_cart).setIcon(ContextCompat.getDrawable(this, R.drawable.cart_red_menu_icon));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each toggle flips its flag, swaps the icon, and adds or removes the food in the matching
        // preference set, stored as JSON under its group id.
        switch (item.getItemId()) {
            case R.id.menu_heart:
                isUpdated = true;
                if (isFavorite) {
                    isFavorite = false;
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.heart_menu_icon_w));
                    AppUtils.removeFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId());
                } else {
                    isFavorite = true;
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.heart_red_menu_icon));
                    AppUtils.addToPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId(), AppUtils.convertToJson(foodModel));
                }
                return true;
            case R.id.menu_cart:
                isUpdated = true;
                if (isInGrocery) {
                    isInGrocery = false;
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.cart_menu_icon));
                    AppUtils.removeFromPrefs(PrefKeys.GROCERY_PREFS_KEY, foodModel.getGroupId());
                } else {
                    isInGrocery = true;
                    item.setIcon(ContextCompat.getDrawable(this, R.drawable.cart_red_menu_icon));
                    AppUtils.addToPrefs(PrefKeys.GROCERY_PREFS_KEY, foodModel.getGroupId(), AppUtils.convertToJson(foodModel));
                }
                return true;
            // The Up arrow goes through onBackPressed so the result Intent is set in the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSuccess(@NonNull ReportWrapper wrapper) {
        hideViews();
        adapter = new FoodDetailAdapter(this, wrapper.getFood().getNutrients());
        // The header is added before setAdapter, which older ListView versions require, and after
        // the adapter exists, since getHeader reads it.
        listView.addHeaderView(getHeader());
        listView.setAdapter(adapter);
    }

    /**
     * An error and an HTTP failure are handled alike: the spinner goes and the retry view appears.
     */
    @Override
    public void onError(@NonNull Throwable t) {
        hideViews();
        showRetry();
    }

    @Override
    public void onFailure(@Nullable String error) {
        hideViews();
        showRetry();
    }

    private void showRetry() {
        findViewById(R.id.retry).setVisibility(View.VISIBLE);
        // Clicks on the retry view are routed to the R.id.retry case in onClick.
        findViewById(R.id.retry).setOnClickListener(this);
    }

    /**
     * Hides both the spinner and the retry view, so neither stays up once a result arrives.
     */
    private void hideViews() {
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.retry).setVisibility(View.GONE);
    }


    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.measurment:

                final TextView tv = findViewById(R.id.measurment);
                final String[] values = adapter.getLabels();
                // The dialog lists every adapter label. A pick updates both measurement texts and
                // filters the list to that label.
                UiUtils.showListDialog(this, R.string.select_measurment, values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int pos) {
                        String selected = values[pos];
                        tv.setText(selected);
                        measurmentLabel.setText(selected);
                        adapter.filterWithMeasurmentLabel(selected);
                        // The bottom panel slides up after each pick until DONT_SHOW is saved
                        // through the Done button's checkbox.
                        if (!AppUtils.getFromPrefs(PrefKeys.pref_ads, PrefKeys.DONT_SHOW, false)) {
                            show(true);
                        }
                    }
                });
                break;
            case R.id.retry:
                // A fresh service instance repeats the request, and the spinner stays up until
                // onSuccess, onError or onFailure hides it.
                FoodDetailService.newInstance(this).call(foodModel.getGroupId());
                findViewById(R.id.retry).setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The caller reads IS_UPDATED to decide whether to refresh its lists.
        Intent intent = new Intent();
        intent.putExtra(AbstractFoodFragment.IS_UPDATED, isUpdated);
        // RESULT_OK is set on every back press; whether anything changed is carried only by the
        // IS_UPDATED extra.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void show(boolean appear) {
        // appear picks bottom_up with VISIBLE, and otherwise bottom_down with GONE. The visibility
        // changes at once rather than when the animation ends.
        Animation animation = AnimationUtils.loadAnimation(this, appear ? R.anim.bottom_up : R.anim.bottom_down);
        ViewGroup bottomContainer = findViewById(R.id.layout_measurement_change);
        bottomContainer.startAnimation(animation);
        bottomContainer.setVisibility(appear ? View.VISIBLE : View.GONE);
    }
}
