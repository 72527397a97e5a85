/*
 * Small static UI helpers for activities: toolbar setup with a custom title view, keyboard hiding,
 * a cancellable list dialog, and bolding the parts of a text that match a pattern.
 */
package com.IxviNor.LowCarbDietRecipes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI related utility class
 */
public class UiUtils {

    public static void setToolbar(@NonNull AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        if(activity.getSupportActionBar() != null) {
            // The built-in action bar title is switched off so only the toolbar's own R.id.title
            // TextView, filled by setToolbarTitle, shows a title.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public static void setToolbarTitle(@NonNull Activity activity, @StringRes int title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar layout must contain a TextView with id R.id.title, or this returns null and
        // setText throws.
        TextView txtTitle = toolbar.findViewById(R.id.title);
        txtTitle.setText(activity.getString(title));
    }

    public static void hideSoftKeyboard(@NonNull Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide against, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showListDialog(@NonNull Context ctx,
                                      @StringRes int titleRes,
                                      String[] items,
                                      DialogInterface.OnClickListener listener) {

        // The listener receives the index of the tapped item in items; Cancel has a null listener,
        // so it only dismisses the dialog.
        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(titleRes))
                .setItems(items, listener)
                .setNegativeButton(ctx.getString(R.string.cancel), null)
                .create()
                .show();
    }

    // to make text bold
    @NonNull
    public static SpannableStringBuilder makeBold(@NonNull String subText, @NonNull String completeText) {
        // subText is compiled as a regex, so characters such as "." or "(" act as pattern syntax,
        // and an unbalanced "(" throws PatternSyntaxException. Matching is case-sensitive: "egg"
        // in "Egg and eggplant" bolds only characters 8 to 11.
        final Pattern regex = Pattern.compile(subText);
        Matcher matcher = regex.matcher(completeText);
        SpannableStringBuilder spannable = new SpannableStringBuilder(completeText);
        while (matcher.find()) {
            // a span object can only be attached once, so each match needs its own
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a match from
            // turning bold.
            spannable.setSpan(boldSpan, matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

}
