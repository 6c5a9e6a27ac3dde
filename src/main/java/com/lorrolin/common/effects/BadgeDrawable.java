package com.lorrolin.common.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.lorrolin.socialnetwork.R;

/**
 * Draws a count in a red circle at the top right of its bounds; "0" or an empty count draws
 * nothing, and more than two digits show as "99+".
 */
public class BadgeDrawable extends Drawable {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textRect = new Rect();
    private String count = "";

    public BadgeDrawable(Context context) {
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Puts the count on the icon's badge layer (id ic_badge), reusing the BadgeDrawable already
     * there.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        BadgeDrawable badge = reuse instanceof BadgeDrawable ? (BadgeDrawable) reuse : new BadgeDrawable(context);
        badge.count = count == null ? "" : count;
        badge.invalidateSelf();
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        icon.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty() || "0".equals(count)) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        String text = count.length() > 2 ? "99+" : count;
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        canvas.drawText(text, centerX, centerY + textRect.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
