/*
 * Turns inline image marks in a view's text into pictures: every setText call runs the text
 * through withImages, which finds each mark, lays an ImageSpan over its characters and stores the
 * result as spannable text.
 */
package com.IxviNor.LowCarbDietRecipes.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView whose text can name a drawable inline as [img src=name/]; each such mark is shown as
 * that image within the line.
 */
public class TextViewWithImages extends AppCompatTextView {

    /**
     * Names may use only lowercase letters, digits and underscores; a mark holding any other
     * character stays plain text.
     */
    private static final Pattern IMAGE_MARK = Pattern.compile("\\[img src=([a-z0-9_]+)/\\]");

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The caller's buffer type is replaced by SPANNABLE so the image spans are kept; null
        // passes through unchanged.
        super.setText(text == null ? null : withImages(text), BufferType.SPANNABLE);
    }

    @NonNull
    private Spannable withImages(@NonNull CharSequence text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = IMAGE_MARK.matcher(text);
        while (matcher.find()) {
            int id = getContext().getResources().getIdentifier(matcher.group(1), "drawable",
                    getContext().getPackageName());
            // The span covers the whole mark, so "[img src=heart/]" (16 characters) is drawn as a
            // single picture sitting on the text baseline.
            spannable.setSpan(new ImageSpan(getContext(), id, ImageSpan.ALIGN_BASELINE),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
