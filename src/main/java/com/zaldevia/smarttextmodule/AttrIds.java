package com.zaldevia.smarttextmodule;

public final class AttrIds {

    /**
     * Hard-coded resource ID that must stay in step with the packaged resources.
     */
    public static final int textStyleAttr = 2130772008;
}
