package com.zaldevia.smarttextmodule.model;

import android.graphics.Typeface;

import com.zaldevia.smarttextmodule.u.b.Border;

/**
 * The text style being edited; TextEditAdapter reads the colour and typeface to preselect a row.
 */
public class StyleSettings {
    private Typeface typeface;
    private int color;
    private float size;
    private int padding;
    private int style;
    private Border border;

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** A colour value, not a resource id. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** In sp, as given to TextView.setTextSize. */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setBorder(Border border) {
        this.border = border;
    }
}
