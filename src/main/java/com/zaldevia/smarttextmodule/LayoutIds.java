/*
 * Layout resource ids, one taken from R and one hard-coded.
 */
package com.zaldevia.smarttextmodule;

public final class LayoutIds {

    public static final int textEditsItemLayout = R.layout.text_edits_item;
    public static final int editorLayout = 2131493044;
}
