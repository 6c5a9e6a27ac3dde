/*
 * Declares one accessor for types that can hand out an Android Bitmap.
 */
package com.lorrolin.common.graphic;

import android.graphics.Bitmap;

public interface IBitmapDrawable
{
	public Bitmap getBitmap();
}
