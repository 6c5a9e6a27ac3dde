package com.lorrolin.common;

import android.content.res.Resources;

public class Utils {

    /** Cleared when the user leaves the text editor or the profile screen by its back arrow. */
    public static boolean isChanged;

    /** Dp to pixels with the screen's density; needs no Context, so static initialisers can use it. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
