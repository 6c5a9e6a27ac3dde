package com.zaldevia.smarttextmodule;

/**
 * Hard-coded resource IDs that must stay in step with the packaged resources.
 */
public final class LayoutIds {

    public static final int textEditsItemLayout = 2131492954;
    public static final int editorLayout = 2131493044;
}
