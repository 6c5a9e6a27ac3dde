/*
 * Draws a filled circle centred in the view, whose diameter is the radius field, with colour and
 * alpha set through the paint. setAlpha, setColor and setCircleRadius each change state and call
 * invalidate so onDraw repaints at once, while setRadius only stores the value.
 */
package com.calvora.libs.canvaseditor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CircleView extends View {

    public Map<Integer, View> viewMap;

    private Paint paint = new Paint();
    private float radius = 8.0f;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewMap = new LinkedHashMap<>();
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public final float getRadius() {
        return this.radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stored radius is halved before drawing, so the default 8.0 gives a circle of radius
        // 4 px centred on the canvas.
        canvas.drawCircle(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, this.radius / 2.0f, this.paint);
    }

    // alpha is given as a percentage (0..100)
    public final void setAlpha(int alpha) {
        // Converts the percentage to the paint's 0..255 range with integer division, e.g. 50 gives
        // 12750 / 100 = 127 and 100 gives 255.
        this.paint.setAlpha((alpha * 255) / 100);
        invalidate();
    }

    public final void setCircleRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public final void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    /**
     * Unlike setCircleRadius, this does not call invalidate, so the new size appears only on the
     * next redraw.
     */
    public final void setRadius(float radius) {
        this.radius = radius;
    }
}
