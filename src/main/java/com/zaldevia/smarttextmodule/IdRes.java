package com.zaldevia.smarttextmodule;

/**
 * View ids of the row layout LayoutIds.textEditsItemLayout.
 */
public final class IdRes {

    public static final int swatchFrame = R.id.swatchFrame;
    public static final int checkFrame = R.id.checkFrame;
    public static final int outlineFrame = R.id.outlineFrame;
    public static final int bgFrame = R.id.bgFrame;
    public static final int label = R.id.label;
}
