package lorrolin.com.editormodulecommon.utils;

import android.graphics.RectF;

/**
 * Geometry of the sticker frames. Angles are in degrees, clockwise on screen, as in
 * Matrix.postRotate.
 */
public class RectUtil {

    /** Moves rect so that its centre turns by degrees around (cx, cy); its size stays. */
    public static void rotateRect(RectF rect, float cx, float cy, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = rect.centerX() - cx;
        float dy = rect.centerY() - cy;
        float newX = cx + (float) (dx * Math.cos(radians) - dy * Math.sin(radians));
        float newY = cy + (float) (dx * Math.sin(radians) + dy * Math.cos(radians));
        rect.offset(newX - rect.centerX(), newY - rect.centerY());
    }

    /** Scales rect about its centre. */
    public static void scaleRect(RectF rect, float scale) {
        float halfWidth = rect.width() * scale / 2;
        float halfHeight = rect.height() * scale / 2;
        float cx = rect.centerX();
        float cy = rect.centerY();
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
    }

    /**
     * Scales rect, which is shown turned by rotation degrees about its centre, so that the
     * midpoint of its left edge stays where it is on screen. Returns the new width.
     */
    public static float scaleRectAboutLeftEdge(RectF rect, float scale, float rotation) {
        double radians = Math.toRadians(rotation);
        float halfWidth = rect.width() / 2;
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // The fixed point, then the new centre half the new width from it along the turned axis.
        float leftX = rect.centerX() - halfWidth * cos;
        float leftY = rect.centerY() - halfWidth * sin;
        float cx = leftX + halfWidth * scale * cos;
        float cy = leftY + halfWidth * scale * sin;
        float newHalfHeight = rect.height() * scale / 2;
        rect.set(cx - halfWidth * scale, cy - newHalfHeight, cx + halfWidth * scale, cy + newHalfHeight);
        return rect.width();
    }
}
