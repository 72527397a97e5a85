/*
 * Holds one food's identity and nutrition figures so the food can be passed between Android
 * components and stored as JSON. Gson binds the fields through the short keys in the annotations.
 * The Parcelable half writes the same nine fields to a Parcel and reads them back through CREATOR.
 * The fields have no setters, so their values arrive either through Gson or through the Parcel
 * constructor.
 */
package com.IxviNor.LowCarbDietRecipes.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class FoodModel implements Parcelable {

    /**
     * Gson reads and writes these fields under the short keys given here; for example, JSON "c"
     * fills carbs. Renaming a Java field leaves its key unchanged.
     */
    @SerializedName("f_id")
    private String foodId;
    @SerializedName("nm")
    private String name;
    @SerializedName("n_id")
    private String groupId;
    @SerializedName("c")
    private float carbs;
    @SerializedName("p")
    private float protein;
    @SerializedName("e")
    private float calories;
    @SerializedName("f")
    private float fats;
    @SerializedName("fb")
    private float fiber;
    @SerializedName("s")
    private float sodium;

    /**
     * Reads in exactly the order that writeToParcel writes: three strings, then six floats from
     * carbs to sodium. Any field added, removed or moved must change both methods in the same way,
     * or later values are read from the wrong slots.
     */
    private FoodModel(@NonNull Parcel parcel) {
        this.foodId = parcel.readString();
        this.name = parcel.readString();
        this.groupId = parcel.readString();
        this.carbs = parcel.readFloat();
        this.protein = parcel.readFloat();
        this.calories = parcel.readFloat();
        this.fats = parcel.readFloat();
        this.fiber = parcel.readFloat();
        this.sodium = parcel.readFloat();
    }
    /**
     * Android rebuilds instances through CREATOR, for example in getParcelableExtra in
     * FoodDetailActivity. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<FoodModel> CREATOR = new Creator<FoodModel>() {

        @NonNull
        @Override
        public FoodModel createFromParcel(@NonNull Parcel source) {
            return new FoodModel(source);
        }

        @NonNull
        @Override
        public FoodModel[] newArray(int size) {
            return new FoodModel[size];
        }
    };

    /**
     * Zero, because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.foodId);
        dest.writeString(this.name);
        dest.writeString(this.groupId);
        dest.writeFloat(this.carbs);
        dest.writeFloat(this.protein);
        dest.writeFloat(this.calories);
        dest.writeFloat(this.fats);
        dest.writeFloat(this.fiber);
        dest.writeFloat(this.sodium);
    }

    public String getFoodId() {
        return foodId;
    }

    public String getName() {
        return name;
    }

    public String getGroupId() {
        return groupId;
    }

    public float getFiber() {
        return fiber;
    }

    public float getCarbs() {
        return carbs;
    }

    public float getProtein() {
        return protein;
    }

    public float getCalories() {
        return calories;
    }

    public float getFats() {
        return fats;
    }

    public float getSodium() {
        return sodium;
    }
}
