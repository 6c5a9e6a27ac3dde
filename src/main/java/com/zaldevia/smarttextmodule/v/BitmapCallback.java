/*
 * Receives the merged Bitmap that BitmapMergeTask delivers on the UI thread once drawing finishes.
 */
package com.zaldevia.smarttextmodule.v;

import android.graphics.Bitmap;

public interface BitmapCallback {
     void onBitmapReady(Bitmap bitmap);
}
