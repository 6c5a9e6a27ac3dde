/*
 * At construction, reads a textStyle and a letterSpacing string attribute from its XML attributes.
 * It picks a style routine by whether textStyle is present, sets letter spacing, and copies its
 * initial text into the content description.
 */
package com.zaldevia.smarttextmodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaldevia.smarttextmodule.StyleableRes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomTextView extends AppCompatTextView {
    public Map<Integer, View> viewCache;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.viewCache = new LinkedHashMap<>();
        this.setupFromAttributes(context, attrs);
    }

    /**
     * Both arrays are recycled here.
     */
    private final void setupFromAttributes(Context context, AttributeSet attrs) {
        // The two attributes belong to separate styleable groups, so two arrays are obtained; both
        // are recycled only after every value has been read.
        TypedArray styleArray = context.obtainStyledAttributes(attrs, StyleableRes.CustomTextStyle);
        TypedArray spacingArray = context.obtainStyledAttributes(attrs, StyleableRes.LetterSpacingStyle);
        String textStyle = styleArray.getString(StyleableRes.CustomTextStyle_textStyle);
        String letterSpacing = spacingArray.getString(StyleableRes.LetterSpacingStyle_letterSpacing);
        if (textStyle != null) {
            this.applyCustomStyle();
        } else {
            this.applyDefaultStyle();
        }

        if (letterSpacing != null) {
            this.setLetterSpacing(letterSpacing);
        } else {
            this.setLetterSpacing(0.0F);
        }

        // The content description is copied once from the text present at inflation; later setText
        // calls do not update it.
        this.setContentDescription(this.getText());
        styleArray.recycle();
        spacingArray.recycle();
    }

    private final void applyDefaultStyle() {

    }

    public final void applyCustomStyle() {

    }

    /**
     * This String overload is separate from TextView's float setLetterSpacing; only the exact
     * value customLetterSpacing has any effect.
     */
    private final void setLetterSpacing(String letterSpacing) {
        if ("customLetterSpacing".equals(letterSpacing)) {
            this.setLetterSpacing(0.0F);
        }

    }
}
