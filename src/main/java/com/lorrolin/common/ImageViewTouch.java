package com.lorrolin.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the help slider's pages (layout image_slider_layout_item); its users only load
 * pictures into it.
 */
public class ImageViewTouch extends AppCompatImageView {

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
