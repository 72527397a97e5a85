/*
 * Shows the items saved in a preferences group chosen by the subclass in a searchable list with a
 * header and a back-to-top footer. Each saved value is one item stored as FoodModel JSON.
 * onCreateView loads the items through fetchFavorites into foodModels and hands that list to a
 * FoodAdapter. Tapping an item opens the detail screen, and a RESULT_OK return rebuilds the list
 * from preferences. A local broadcast receiver, registered in onAttach and removed in onDetach,
 * reacts to removed items and emptied lists by rechecking the footer or showing the empty message.
 */
package com.IxviNor.LowCarbDietRecipes.fragments.abstracts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.UiUtils;
import com.IxviNor.LowCarbDietRecipes.adapters.FoodAdapter;
import com.IxviNor.LowCarbDietRecipes.helper.TextViewWithImages;
import com.IxviNor.LowCarbDietRecipes.models.FoodModel;
import com.IxviNor.LowCarbDietRecipes.ui.FoodDetailActivity;
import com.IxviNor.LowCarbDietRecipes.ui.ListType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractFavGroceryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Local broadcast actions this fragment listens for; the receiver below maps each one to a
     * footer or empty-message update.
     */
    public static final String REMOVE_ITEM_ACTION = "com.devprovider.REMOVE_ITEM";
    public static final String EMPTY_FAV_LIST_ACTION = "com.devprovider.EMPTY_FAV_LIST_ACTION";
    public static final String EMPTY_GRO_LIST_ACTION = "com.devprovider.EMPTY_GRO_LIST_ACTION";

    private ListView listView;
    private View footerView;
    /**
     * Backing list handed to the adapter: filled by fetchFavorites in onCreateView, then cleared
     * and refilled after the detail screen returns.
     */
    private List<FoodModel> foodModels;
    /**
     * Marks requests to the detail screen so onActivityResult can pick out their results.
     */
    private static final int REQUEST_CODE = 2000;
    private FoodAdapter adapter;
    /**
     * One empty-state view reused for both the favorite and the grocery message.
     */
    private TextViewWithImages emptyFavoriteTv;

    public abstract int getTitleStringId();

    @NonNull
    public abstract ListType getListType();

    /**
     * Names the preferences group whose entries fetchFavorites loads as items.
     */
    public abstract String getPrefType();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_favorite_grocery_list, container, false);
        UiUtils.setToolbarTitle(getActivity(), getTitleStringId());

        listView = view.findViewById(R.id.list_view);
        SearchView searchView = view.findViewById(R.id.search_view);
        searchView.setQueryHint(getString(R.string.food_query_hint));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(getQueryListener());
        foodModels = new ArrayList<>();
        // Must run before the adapter is built so that both the adapter and the empty check below
        // see the loaded items.
        fetchFavorites();
        emptyFavoriteTv = view.findViewById(R.id.empty_view);
        adapter = new FoodAdapter(getContext(), getListType(), foodModels);
        // The header takes adapter position 0, which is why item clicks subtract one.
        listView.addHeaderView(getHeaderView());
        footerView = getAndInitFooter();

        // The footer is added only for a non-empty list. An empty one shows the grocery text when
        // the title is the grocery list string, and the favorite text otherwise.
        if (!foodModels.isEmpty()) {
            listView.addFooterView(footerView);
        } else {
            if (getTitleStringId() == R.string.grocery_list) {
                showEmptyGroceryTv();
            } else {
                showEmptyFavoriteTv();
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Posted so the scroll check runs after the list has been laid out with its rows.
        listView.post(getScrollRunnable());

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

    private void showEmptyFavoriteTv() {
        emptyFavoriteTv.setText(getString(R.string.empty_favorite));
        emptyFavoriteTv.setVisibility(View.VISIBLE);
    }

    private void showEmptyGroceryTv() {
        emptyFavoriteTv.setText(getString(R.string.empty_grocery));
        emptyFavoriteTv.setVisibility(View.VISIBLE);
    }

    private View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_favorite_list_header, null, false);
    }

    private View getAndInitFooter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_back_to_top_footer, null, false);
        // The fragment handles this click itself; onClick scrolls back to the top.
        footerView.findViewById(R.id.back_to_top).setOnClickListener(this);
        return footerView;
    }

    private void fetchFavorites() {
        Gson gson = new Gson();
        // Each value in the preferences map is one FoodModel as JSON; keys are used only to
        // iterate, so items follow the map's key order.
        Map<String, ?> all = AppUtils.getAllFromPrefs(getPrefType());
        // A null or empty map leaves foodModels empty, which the callers then show as the empty
        // message.
        if (all != null && all.size() > 0) {
            for (String key : all.keySet()) {
                // String.valueOf turns the stored value into text for Gson; a malformed entry
                // makes Gson throw and stops the load.
                FoodModel model = gson.fromJson(String.valueOf(all.get(key)), FoodModel.class);
                foodModels.add(model);
            }
        }
    }

    @NonNull
    private SearchView.OnQueryTextListener getQueryListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(@NonNull String query) {
                // An empty submitted query skips filtering, but the keyboard is still hidden.
                if (!TextUtils.isEmpty(query)) {
                    adapter.filterName(query);
                }
                UiUtils.hideSoftKeyboard(getActivity());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text restores the full list; typing non-empty text changes nothing
                // until it is submitted.
                if (TextUtils.isEmpty(newText)) {
                    adapter.reset();
                    UiUtils.hideSoftKeyboard(getActivity());
                }
                return true;
            }
        };
    }

    @NonNull
    private BroadcastReceiver emptyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // The filter built in onAttach lets only these three actions through.
            switch (intent.getAction()) {
                case REMOVE_ITEM_ACTION:
                    // After a removal the list may no longer scroll, so the footer check runs
                    // again after the next layout.
                    listView.post(getScrollRunnable());
                    break;
                case EMPTY_FAV_LIST_ACTION:
                    // The footer is dropped before the empty message is shown, so no back-to-top
                    // button sits under an empty list.
                    listView.removeFooterView(footerView);
                    showEmptyFavoriteTv();
                    break;
                case EMPTY_GRO_LIST_ACTION:
                    listView.removeFooterView(footerView);
                    showEmptyGroceryTv();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(REMOVE_ITEM_ACTION);
        filter.addAction(EMPTY_FAV_LIST_ACTION);
        filter.addAction(EMPTY_GRO_LIST_ACTION);
        // Registered here and unregistered in onDetach, so broadcasts reach the fragment only
        // while it is attached.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(emptyBroadcastReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(emptyBroadcastReceiver);
    }

    @Override
    public void onClick(View view) {
        // Only the footer's back_to_top view registers this listener, so any click here jumps to
        // position 0, the header.
        listView.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // position 0 is the header, the position after the last item is the footer
        if (index == 0 || index - 1 == adapter.getCount()) return;
        // Subtracting one undoes the header offset: tapping position 3 opens adapter item 2.
        FoodModel model = adapter.getFood(index - 1);
        Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
        intent.putExtra(FoodDetailActivity.FOOD_MODEL, model);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen may have changed the saved items, so the list is rebuilt from
        // preferences, and a new adapter copies it for search and reset. The adapter check skips
        // results that arrive before onCreateView.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && adapter != null) {
            foodModels.clear();
            fetchFavorites();
            adapter = new FoodAdapter(getContext(), getListType(), foodModels);
            listView.setAdapter(adapter);
            // After the rebuild, an empty list drops the footer and shows the same grocery or
            // favorite message chosen in onCreateView.
            if (foodModels.isEmpty()) {
                listView.removeFooterView(footerView);
                if (getTitleStringId() == R.string.grocery_list) {
                    showEmptyGroceryTv();
                } else {
                    showEmptyFavoriteTv();
                }
            }
        }
    }
}
