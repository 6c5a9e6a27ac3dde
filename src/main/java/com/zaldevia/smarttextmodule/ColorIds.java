package com.zaldevia.smarttextmodule;

/**
 * Colour resource ids: the text palette (in the order of UiUtils.getIconResIds), the highlight of
 * the selected font and the transparent button background.
 */
public final class ColorIds {

    public static final int addText = R.color.palette_white;
    public static final int alignLeft = R.color.palette_black;
    public static final int alignCenter = R.color.palette_red;
    public static final int alignRight = R.color.palette_yellow;
    public static final int alignTop = R.color.palette_lime;
    public static final int alignMiddle = R.color.palette_cyan;
    public static final int alignBottom = R.color.palette_orange;
    public static final int letterAndLineSpace = R.color.palette_blue;
    public static final int moreStyle = R.color.palette_purple;
    public static final int brush = R.color.palette_pink;
    public static final int eraser = R.color.palette_brown;
    public static final int selectedColor = R.color.selected_font;
    public static final int transparent = android.R.color.transparent;
}
