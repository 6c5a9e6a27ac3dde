package com.zaldevia.smarttextmodule;

public final class AttrIds {

    /**
     * The animation that UiUtils.animateClick plays.
     */
    public static final int clickBounceAnim = R.anim.click_bounce;
}
