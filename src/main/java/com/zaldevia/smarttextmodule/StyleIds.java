/*
 * Theme style resource ids for default, dark, light and overlay, stored as fixed integers.
 */
package com.zaldevia.smarttextmodule;

public final class StyleIds {

    public static final int themeDefault = 2131820827;
    public static final int themeDark = 2131820828;
    public static final int themeLight = 2131820829;
    public static final int themeOverlay = 2131820914;
}
