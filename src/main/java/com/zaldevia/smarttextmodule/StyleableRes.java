package com.zaldevia.smarttextmodule;

/**
 * Attributes read by CustomTextView.
 */
public final class StyleableRes {

    public static final int[] CustomTextStyle = R.styleable.CustomTextStyle;
    public static final int CustomTextStyle_textStyle = R.styleable.CustomTextStyle_textStyle;
    public static final int[] LetterSpacingStyle = R.styleable.LetterSpacingStyle;
    public static final int LetterSpacingStyle_letterSpacing = R.styleable.LetterSpacingStyle_letterSpacing;
}
