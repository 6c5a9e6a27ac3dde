package com.zaldevia.smarttextmodule;

/**
 * Sticker handle icons. They are decoded with BitmapFactory, so they must be bitmaps.
 */
public final class DrawableRes {

    public static final int topLeftIcon = R.drawable.sticker_delete;
    public static final int topRightIcon = R.drawable.sticker_rotate;
    public static final int bottomRightIcon = R.drawable.sticker_scale;
    public static final int defaultIcon = R.drawable.sticker_default;
}
