/*
 * Binds FoodModel rows for food, favourite and grocery lists, and toggles each row's favourite and
 * grocery state. The displayed list is the same list object the caller passes to the base adapter.
 * The filters and reset clear it and refill it from a private copy taken at construction.
 * Favourite and grocery membership lives in two prefs files keyed by group id, and the adapter
 * mirrors their keys in two maps that getView reads. A heart or cart tap updates the prefs and
 * refreshes the maps. In a favourite or grocery list it also drops the row and sends local
 * broadcasts with the action names from AbstractFavGroceryFragment.
 */
package com.IxviNor.LowCarbDietRecipes.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.abstracts.AbstractFavGroceryFragment;
import com.IxviNor.LowCarbDietRecipes.models.FoodModel;
import com.IxviNor.LowCarbDietRecipes.ui.ListType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows foods/groceries/favourites in ListView
 */
public class FoodAdapter extends ArrayAdapter<FoodModel> implements View.OnClickListener {

    private Context ctx;
    private final ListType listType;
    /**
     * The same list the base ArrayAdapter displays, so clearing or refilling it here changes the
     * rows shown, and it also changes the caller's list.
     */
    private List<FoodModel> foodModels;
    @NonNull
    private List<FoodModel> foodModelsCopy = new ArrayList<>();
    /**
     * Keys and values are both group ids; only whether a key is present matters.
     */
    private Map<String, String> favoriteIds;
    private Map<String, String> groceryIds;


    /**
     * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private static class ViewHolder {
        LinearLayout wrapperLayout;
        ImageView cart;
        ImageView favorite;

        TextView title;
        TextView proteinCalories;
        TextView carbs;
        TextView fatsFiber;
    }

    public FoodAdapter(@NonNull Context context, ListType type, @NonNull List<FoodModel> objects) {
        // -1 is passed as the layout because getView is overridden and inflates item_food_list
        // itself.
        super(context, -1, objects);
        ctx = context;
        listType = type;
        foodModels = objects;
        foodModelsCopy.addAll(objects);
        favoriteIds = new HashMap<>();
        groceryIds = new HashMap<>();
        // Both maps must be filled before the first getView, which reads them for icon state.
        fetchFavorites();
        fetchGroceries();
    }

    private void fetchFavorites() {
        favoriteIds.clear();
        Map<String, ?> prefs = AppUtils.getAllFromPrefs(PrefKeys.FAVORITE_PREFS_KEY);
        if (prefs != null && prefs.size() > 0) {
            // Each key of the favourites file is a group id, so a food counts as favourite when
            // any entry exists for its group.
            for (String key : prefs.keySet()) {
                favoriteIds.put(key, key);
            }
        }
    }

    public void updateFavAndGrocery(){
        fetchFavorites();
        fetchGroceries();
    }

    private void fetchGroceries() {
        groceryIds.clear();
        Map<String, ?> prefs = AppUtils.getAllFromPrefs(PrefKeys.GROCERY_PREFS_KEY);
        if (prefs != null && prefs.size() > 0) {
            for (String key : prefs.keySet()){
                groceryIds.put(key, key);
            }
        }
    }

    public void refreshFavoritesAndGroceries() {
        fetchFavorites();
        fetchGroceries();
        // Unlike updateFavAndGrocery, this also redraws visible rows so their icons match the
        // reloaded state.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            convertView = inflater.inflate(R.layout.item_food_list, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.wrapperLayout = convertView.findViewById(R.id.linear_wrapper);
            holder.proteinCalories = convertView.findViewById(R.id.protein_calories);
            holder.fatsFiber = convertView.findViewById(R.id.fats_fiber);
            holder.favorite = convertView.findViewById(R.id.favorite);
            holder.cart = convertView.findViewById(R.id.cart);
            holder.carbs = convertView.findViewById(R.id.crab);
            // Listeners are attached only once, when a row view is inflated; recycled views keep
            // them, and the tag set below tells onClick which row was tapped.
            holder.favorite.setOnClickListener(this);
            holder.cart.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set values
        FoodModel foodModel = foodModels.get(position);
        holder.title.setText(foodModel.getName());
        holder.proteinCalories.setText(String.format(ctx.getString(R.string.protein_calories),
                foodModel.getProtein(), foodModel.getCalories()));
        holder.fatsFiber.setText(String.format(ctx.getString(R.string.fats_fiber),
                foodModel.getFats(), foodModel.getFiber()));
        holder.carbs.setText(String.format(ctx.getString(R.string.crab_string),
                foodModel.getCarbs()));

        // set state of favorite heart
        if (favoriteIds.get(foodModel.getGroupId()) != null) {
            holder.favorite
                    .setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart_red));
        } else {
            holder.favorite
                    .setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart));
        }
        // Tags are rewritten on every bind because recycled views move to new positions.
        holder.cart.setTag(position);
        holder.favorite.setTag(position);

        // set state of shopping cart
        if (groceryIds.get(foodModel.getGroupId()) != null) {
            holder.cart.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart_red));
        } else {
            holder.cart.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart));
        }

        // set background highlight
        if (position % 2 == 0) {
            holder.wrapperLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_first));
        } else {
            holder.wrapperLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.list_item_second));
        }

        return convertView;
    }

    public FoodModel getFood(int position) {
        return foodModels.get(position);
    }

    // filter by food id
    public void filter(String id) {
        // Keeps only rows whose food id equals id exactly.
        foodModels.clear();
        for (FoodModel fm : foodModelsCopy) {
            if (fm.getFoodId().equals(id)) {
                foodModels.add(fm);
            }
        }
        notifyDataSetChanged();
    }

    public void filterName(@NonNull String name) {
        foodModels.clear();
        // Runs of non-letters become one space. For example, "egg-whites" becomes "egg whites" and
        // "2 eggs" becomes " eggs", and both take the multi-word branch.
        String cleanName = name.replaceAll("[^a-zA-Z]+", " ");
        if (cleanName.toLowerCase().indexOf(' ') >= 0) {
            // search string is multi-words
            ArrayList<String> completeName = getInputArray(cleanName.toLowerCase());

            for (FoodModel fm : foodModelsCopy) {
                for (int i = 0; i < completeName.size(); i++) {
                    if (fm.getName().toLowerCase().contains(completeName.get(i))) {
                        foodModels.add(fm);
                        break;
                    }
                }
            }
        } else {
            // Single word: a case-insensitive substring match against each name, with plural forms
            // also tried.
            for (FoodModel fm : foodModelsCopy) {
                if (fm.getName().toLowerCase().contains(cleanName.toLowerCase())
                        || fm.getName().toLowerCase().contains((cleanName + "es").toLowerCase())
                        || fm.getName().toLowerCase().contains((cleanName + "s").toLowerCase())) {
                    foodModels.add(fm);
                }
            }
        }

        // move names containing the complete search text to the front of the list
        int swapIndex = 0;
        // Rows whose name contains the raw search text are swapped forward in order. For example,
        // with [A, B, C] where B and C match, the list becomes [B, A, C] and then [B, C, A]. The
        // order of the other rows can change.
        for (int i = 0; i < foodModels.size(); i++) {
            if (foodModels.get(i).getName().toLowerCase().contains(name.toLowerCase())) {
                Collections.swap(foodModels, swapIndex, i);
                swapIndex++;
            }
        }

        // The toast fires only after filtering; notifyDataSetChanged still runs, so the list
        // redraws as empty.
        if (foodModels.isEmpty()) {
            Toast.makeText(ctx, ctx.getString(R.string.no_item_found), Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }


    public ArrayList<String> getInputArray(String inputString) {
        ArrayList<String> inputStrings = new ArrayList<>();
        // Splitting on single spaces can give empty strings, for example from a leading space; the
        // length check drops them along with one- and two-letter words.
        String[] inputArr = inputString.split(" ");
        //remove String with "length <= 2" from array
        for (int i = 0; i < inputArr.length; i++) {
            if (inputArr[i].length() > 2)
                inputStrings.add(inputArr[i]);
        }
        return inputStrings;
    }

    public void reset() {
        foodModels.clear();
        // Restores every row from the copy, including any order that filterName swapped.
        foodModels.addAll(foodModelsCopy);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(@NonNull View v) {
        // The tag is the Integer position set in getView, and it indexes foodModels as currently
        // filtered.
        int i = Integer.parseInt(String.valueOf(v.getTag()));
        final FoodModel foodModel = foodModels.get(i);
        final ImageView view = (ImageView) v;
        switch (v.getId()) {
            case R.id.favorite:
                setOrRemoveFavorite(foodModel, view);
                break;
            case R.id.cart:
                setOrRemoveGrocery(foodModel, view);
                break;
            default:
                break;
        }
        // Keeps the saved ids in step, so rows drawn later show the new state.
        updateFavAndGrocery();
    }

    private void setOrRemoveGrocery(@NonNull FoodModel foodModel, @NonNull ImageView view) {
        // "false" serves as the default meaning no entry; a stored entry is the model's JSON, so
        // any other value means the group is already in groceries.
        String foodGroup = AppUtils.getFromPrefs(PrefKeys.GROCERY_PREFS_KEY,
                foodModel.getGroupId(), "false");

        if (!foodGroup.equals("false")) {
            // Already exists, remove from grocery
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart));
            AppUtils.removeFromPrefs(PrefKeys.GROCERY_PREFS_KEY, foodModel.getGroupId());
            // Only in the grocery list does the row leave both lists, so a later filter or reset
            // does not bring it back.
            if (listType == ListType.GROCERY) {
                foodModels.remove(foodModel);
                foodModelsCopy.remove(foodModel);
                // When the last row goes, the empty-list action is sent first and the removal
                // action right after it.
                if (foodModels.isEmpty()) {
                    sendEmptyListBroadcast(AbstractFavGroceryFragment.EMPTY_GRO_LIST_ACTION);
                }
                sendEmptyListBroadcast(AbstractFavGroceryFragment.REMOVE_ITEM_ACTION);
                notifyDataSetChanged();
            }
        } else {
            // Add to grocery
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.cart_red));
            // Stores the model's Gson JSON under its group id, which marks the whole group as in
            // groceries.
            AppUtils.addToPrefs(PrefKeys.GROCERY_PREFS_KEY,
                    foodModel.getGroupId(), AppUtils.convertToJson(foodModel));
        }
    }

    private void sendEmptyListBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // getContext is the ArrayAdapter's context given at construction; any action name can be
        // sent, not only the empty-list ones.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void setOrRemoveFavorite(@NonNull FoodModel foodModel, @NonNull ImageView view) {

        // Same presence test as the grocery toggle, run against the favourites file.
        String foodGroup = AppUtils.getFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId(), "false");
        if (!foodGroup.equals("false")) {
            // Already a favorite, remove from favorite.
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart));
            AppUtils.removeFromPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId());
            // Only in the favourites list is the row removed from both lists, so filters cannot
            // restore it.
            if (listType == ListType.FAVORITE) {
                foodModels.remove(foodModel);
                foodModelsCopy.remove(foodModel);
                if (foodModels.isEmpty()) {
                    sendEmptyListBroadcast(AbstractFavGroceryFragment.EMPTY_FAV_LIST_ACTION);
                }
                sendEmptyListBroadcast(AbstractFavGroceryFragment.REMOVE_ITEM_ACTION);
                notifyDataSetChanged();
            }
        } else {
            // Add to favorite
            view.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.heart_red));
            AppUtils.addToPrefs(PrefKeys.FAVORITE_PREFS_KEY, foodModel.getGroupId(),
                    AppUtils.convertToJson(foodModel));
        }
    }
}
