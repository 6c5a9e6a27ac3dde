/*
 * Holds one dimension resource id as a fixed integer constant.
 */
package com.zaldevia.smarttextmodule;

public final class DimenIds {

    public static final int editorDimen = 2131558409;
}
