/*
 * Shows a full food list read from a JSON file named by the subclass, with a search box, a
 * back-to-top footer and a header that holds the total count and a food group picker. onCreateView
 * parses the file into FoodModel objects for a FoodAdapter. Both the header's group label and the
 * search listener drive the adapter's filter or reset. Tapping an item opens the detail screen
 * only while the device is online. A RESULT_OK return asks the adapter to refresh favorites and
 * groceries rather than reloading the file.
 */
package com.IxviNor.LowCarbDietRecipes.fragments.abstracts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.UiUtils;
import com.IxviNor.LowCarbDietRecipes.adapters.FoodAdapter;
import com.IxviNor.LowCarbDietRecipes.models.FoodModel;
import com.IxviNor.LowCarbDietRecipes.ui.FoodDetailActivity;
import com.IxviNor.LowCarbDietRecipes.ui.ListType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractFoodFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code for the detail screen, checked again in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;
    public static final String IS_UPDATED = "favorite_or_grocery_changed";

    private ListView listView;
    private View footerView;
    private FoodAdapter adapter;
    /**
     * Header label naming the chosen group; the group dialog and a cleared search both rewrite it.
     */
    private TextView foodGroupTv;

    public abstract int getTitleStringId();

    @NonNull
    public abstract String getFoodModelsFile();

    @NonNull
    public abstract String getFoodGroupsFile();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_food_list, container, false);
        UiUtils.setToolbarTitle(getActivity(), getTitleStringId());

        listView = view.findViewById(R.id.list_view);
        SearchView searchView = view.findViewById(R.id.search_view);
        searchView.setQueryHint(getString(R.string.food_query_hint));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(getQueryListener());

        JsonArray modelsArray = getFoodModels();
        // The TypeToken carries the generic List<FoodModel> type, so Gson builds typed elements.
        List<FoodModel> foodModels = new Gson().fromJson(modelsArray, new TypeToken<List<FoodModel>>() {
        }.getType());
        adapter = new FoodAdapter(getActivity(), ListType.NORMAL, foodModels);

        // The count is taken before any filter, so the header keeps the full total; for example,
        // 120 items gives "120".
        View headerView = getAndInitHeader(String.valueOf(foodModels.size()));
        footerView = getAndInitFooter();

        listView.addHeaderView(headerView);
        // Here the footer is always added, and only the posted scroll check removes it.
        listView.addFooterView(footerView);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.post(getScrollRunnable());

        return view;
    }

    @NonNull
    private SearchView.OnQueryTextListener getQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(@NonNull String query) {
                if (!TextUtils.isEmpty(query)) {
                    adapter.filterName(query);
                }
                UiUtils.hideSoftKeyboard(getActivity());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    UiUtils.hideSoftKeyboard(getActivity());
                    adapter.reset();
                    // Clearing the search also clears any group filter, so the label goes back to
                    // the all-groups text.
                    foodGroupTv.setText(R.string.all_food_group);
                }
                return true;
            }
        };
    }

    private View getAndInitHeader(@NonNull String totalFood) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_food_list_header, null, false);
        foodGroupTv = view.findViewById(R.id.all_food_group);
        foodGroupTv.setOnClickListener(this);
        TextView totalFoodsTv = view.findViewById(R.id.total_foods);
        // The count fills the total_foods format, and makeBold gets both the bare count and the
        // full sentence.
        String smallStr = String.format(getString(R.string.total_foods), totalFood);
        CharSequence spannable = UiUtils.makeBold(totalFood, smallStr);
        totalFoodsTv.setText(spannable);
        return view;
    }

    @NonNull
    private Runnable getScrollRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // the back-to-top footer is only useful when the list can scroll
                if (!listView.canScrollVertically(-1) && !listView.canScrollVertically(1)) {
                    listView.removeFooterView(footerView);
                }
            }
        };
    }

    private View getAndInitFooter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_back_to_top_footer, null, false);
        footerView.findViewById(R.id.back_to_top).setOnClickListener(this);
        return footerView;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Both the footer button and the header group label send their clicks here, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.back_to_top:
                listView.setSelection(0);
                break;
            case R.id.all_food_group:
                String contents = AppUtils.getFileContent(getActivity(), getFoodGroupsFile());
                //noinspection ConstantConditions
                JsonObject jsonObject = new JsonParser().parse(contents).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

                final List<String> list = new ArrayList<>();
                final List<String> listIds = new ArrayList<>();

                // Entry 0 is the all-groups choice with id "0", so list and listIds stay aligned
                // index by index.
                list.add(getString(R.string.all_food_group));
                listIds.add("0");

                // Example: {"3":"G"} gives list [all, "G"] and listIds ["0","3"], so picking index
                // 1 filters by "3".
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    list.add(entry.getValue().getAsString());
                    listIds.add(entry.getKey());
                }
                String[] items = list.toArray(new String[0]);
                UiUtils.showListDialog(getActivity(), R.string.select_group, items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        foodGroupTv.setText(list.get(which));
                        // Index 0 resets the adapter instead of filtering by "0".
                        if (which == 0) {
                            adapter.reset();
                        } else {
                            adapter.filter(listIds.get(which));
                        }
                    }
                });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

        // position 0 is the header, the position after the last item is the footer
        if (index == 0 || index - 1 == adapter.getCount()) return;

        // When offline, a tap shows a toast and does nothing else.
        if (!AppUtils.isDeviceOnline()) {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        FoodModel model = adapter.getFood(index - 1);
        Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
        intent.putExtra(FoodDetailActivity.FOOD_MODEL, model);
        startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && adapter != null) {
            // The list comes from the file, not from preferences, so the adapter is kept and asked
            // to refresh instead of being rebuilt.
            adapter.refreshFavoritesAndGroceries();
        }
    }

    private JsonArray getFoodModels() {
        String contents = AppUtils.getFileContent(getContext(), getFoodModelsFile());
        AppUtils.requireNonNull(contents);
        //noinspection ConstantConditions
        return new JsonParser().parse(contents).getAsJsonArray();
    }
}
