/*
 * Keeps an image placed on a view through a Matrix and an axis-aligned imageRect, with a crop
 * outline and corner and side handles that follow it through move, rotate and scale gestures.
 * setBitmap must run before any other method: it fits the bitmap, builds the matrix, copies
 * imageRect into cropRect and creates every handle rect. On success, each scale or rotate method
 * changes the matrix and imageRect, copies imageRect into cropRect, puts the unrotated handles
 * back around it, and then turns the rotated handle copies about the image centre by the total
 * rotation. draw renders the bitmap through the matrix and, while active, draws the outline and
 * three corner icons on a canvas turned by that same total angle.
 */
package com.zaldevia.smarttextmodule.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.zaldevia.smarttextmodule.DrawableRes;
import com.lorrolin.common.Utils;

import lorrolin.com.editormodulecommon.utils.RectUtil;

public class RotatableCropOverlay {

    /**
     * Static, so the first constructor decodes each icon from resources and every later instance
     * reuses it.
     */
    private static Bitmap topLeftIcon;
    private static Bitmap topRightIcon;
    private static Bitmap bottomRightIcon;
    private static Bitmap bottomLeftIcon;
    private static Bitmap extraIcon;
    /**
     * Half the side of each square handle: handle rects span 2 * handleSize and are centred on
     * their anchor points.
     */
    private static final int handleSize = Utils.dpToPx(20);
    /**
     * Screen positions of the side handles after their unrotated spots are turned about the image
     * centre by rotation.
     */
    public RectF rotatedRightHandle;
    public RectF rotatedLeftHandle;

    /**
     * Screen rectangle of the image before rotation; rotation lives only in the matrix, in
     * rotation, and in the rotated handle copies.
     */
    public RectF imageRect;
    /**
     * Reset from imageRect after each scale or rotate; with zero padding it equals imageRect, so
     * draw's rotation pivot matches the handles' pivot.
     */
    RectF cropRect;

    public Bitmap bitmap;
    /**
     * Total rotation in degrees, summed from rotateByTouch steps; draw and the rotated handles use
     * this total, not the last step.
     */
    private float rotation = 0;
    /**
     * Maps bitmap pixels to screen; later steps are post-concatenated, so each acts on what is
     * already shown.
     */
    public Matrix matrix;
    public Rect bitmapBounds;
    /**
     * Set only by setBitmap; while false draw shows the bitmap alone.
     */
    boolean active = false;
    private Paint fillPaint = new Paint();
    private Paint auxPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint shadowPaint = new Paint();

    /**
     * Unrotated handle positions; draw paints them under a canvas already turned by rotation, so
     * they land on the turned outline.
     */
    public RectF topLeftHandle;
    public RectF topRightHandle;

    public RectF bottomRightHandle;
    public RectF leftHandle;
    public RectF rightHandle;

    /**
     * Sized from topLeftIcon and used as the source rect for all three drawn corner icons.
     */
    private Rect iconSrcRect;

    public RectF rotatedTopRightHandle;
    public RectF rotatedTopLeftHandle;
    public RectF rotatedBottomRightHandle;
    /**
     * imageRect width when setBitmap placed the image; scaleFromCorner bases its 15% lower limit
     * on it.
     */
    private float initialWidth;

    /**
     * Amount, on each axis, by which corner handles sit outward from the crop corners.
     */
    public static int handlePadding = Utils.dpToPx(15);

    public RotatableCropOverlay(Context context) {
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(2);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAlpha(120);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setAlpha(120);

        if (topLeftIcon == null)
            topLeftIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.topLeftIcon);
        if (bottomRightIcon == null)
            bottomRightIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.bottomRightIcon);
        if (topRightIcon == null)
            topRightIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.topRightIcon);
        if (bottomLeftIcon == null)
            bottomLeftIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.defaultIcon);
        if (extraIcon == null)
            extraIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.defaultIcon);
    }

    /**
     * offsetTo sets left and top but keeps size, so left = anchor - handleSize centres a handle on
     * its anchor. With handleSize 60, padding 45, crop right 810 and top 758, the top-right handle
     * gets left 795, top 653 and centre (855, 713). Side handles sit centred on the side
     * midpoints. Rotated copies are put back on unrotated spots too, so callers must turn them
     * afterwards.
     */
    private void updateHandlePositions() {
        bottomRightHandle.offsetTo(cropRect.right - handleSize + handlePadding, cropRect.bottom - handleSize + handlePadding);
        topLeftHandle.offsetTo(cropRect.left - handleSize - handlePadding, cropRect.top - handleSize - handlePadding);
        topRightHandle.offsetTo(cropRect.right - handleSize + handlePadding, cropRect.top - handleSize - handlePadding);

        rightHandle.offsetTo(cropRect.right - handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 - handleSize);
        leftHandle.offsetTo(cropRect.left - handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 - handleSize);

        rotatedTopRightHandle.offsetTo(cropRect.right - handleSize + handlePadding, cropRect.top - handleSize - handlePadding);
        rotatedTopLeftHandle.offsetTo(cropRect.left - handleSize - handlePadding, cropRect.top - handleSize - handlePadding);
        rotatedBottomRightHandle.offsetTo(cropRect.right - handleSize + handlePadding, cropRect.bottom - handleSize + handlePadding);

        rotatedRightHandle.offsetTo(cropRect.right - handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 - handleSize);
        rotatedLeftHandle.offsetTo(cropRect.left - handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 - handleSize);
    }

    /**
     * Last factor computed by a scale method; scaleFromCorner stores it even when it then rejects
     * the step.
     */
    float scaleFactor;


    // Expands the crop rect by a fixed padding on every side (currently zero)
    private void normalizeCropRect() {
        float padding = 0;

        cropRect.left -= padding;
        cropRect.right += padding;
        cropRect.top -= padding;
        cropRect.bottom += padding;
    }


    /**
     * The bitmap's matrix already holds the rotation; the outline and icons are drawn in unrotated
     * coordinates under a canvas turned about the crop centre, and save/restore keeps that turn
     * from affecting later drawing.
     */
    public void draw(Canvas canvas) {

        //DRAW BITMAP
        canvas.drawBitmap(bitmap, matrix, null);
        if (active) {
            canvas.save();
            //ROTATE TO DEGREE
            canvas.rotate(rotation, cropRect.centerX(), cropRect.centerY());
            //DRAW RECT
            canvas.drawRect(cropRect, strokePaint);

            // Each icon is stretched from its source rect into its handle's 2 * handleSize square.
            canvas.drawBitmap(topLeftIcon, iconSrcRect, topLeftHandle, null);
            canvas.drawBitmap(topRightIcon, iconSrcRect, topRightHandle, null);
            canvas.drawBitmap(bottomRightIcon, iconSrcRect, bottomRightHandle, null);

            canvas.restore();
        }
    }


    public void setBitmap(Bitmap bitmap, View containerView) {

        this.bitmap = bitmap;
        bitmapBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Fit the bitmap into at most half the view width, centered in the view
        int rectWidth = Math.min(bitmap.getWidth(), containerView.getWidth() >> 1);
        // For an 800x600 bitmap in a 1080x1920 view: width min(800, 540) = 540, height 540*600/800
        // = 405 by integer division, left 540 - 270 = 270, top 960 - 202 = 758, so imageRect is
        // (270, 758, 810, 1163).
        int rectHeight = (rectWidth * bitmap.getHeight()) / bitmap.getWidth();
        int rectLeft = (containerView.getWidth() >> 1) - (rectWidth >> 1);
        int rectTop = (containerView.getHeight() >> 1) - (rectHeight >> 1);

        imageRect = new RectF(rectLeft, rectTop, rectLeft + rectWidth, rectTop + rectHeight);

        // Moving to the top-left first and then scaling about that same point keeps pixel (0,0) at
        // the corner; in the example both factors are 540/800 = 0.675.
        matrix = new Matrix();
        matrix.postTranslate(imageRect.left, imageRect.top);

        matrix.postScale(
                ((float) rectWidth) / ((float) bitmap.getWidth()),
                ((float) rectHeight) / ((float) bitmap.getHeight()),
                imageRect.left, imageRect.top);

        initialWidth = imageRect.width();
        active = true;

        cropRect = new RectF(imageRect);
        normalizeCropRect();

        int width = topLeftIcon.getWidth();
        int height = topLeftIcon.getHeight();

        iconSrcRect = new Rect(0, 0, width, height);

        // Each handle starts as a square of side 2 * handleSize centred on its anchor;
        // updateHandlePositions below then pushes corner handles outward by handlePadding.
        topLeftHandle = new RectF(cropRect.left - handleSize, cropRect.top - handleSize, cropRect.left + handleSize, cropRect.top + handleSize);
        bottomRightHandle = new RectF(cropRect.right - handleSize, cropRect.bottom - handleSize, cropRect.right + handleSize, cropRect.bottom + handleSize);
        topRightHandle = new RectF(cropRect.right - handleSize, cropRect.top - handleSize, cropRect.right + handleSize, cropRect.top + handleSize);
        rightHandle = new RectF(cropRect.right - handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 - handleSize, cropRect.right + handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 + handleSize);
        leftHandle = new RectF(cropRect.left - handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 - handleSize, cropRect.left + handleSize, cropRect.top + (cropRect.bottom - cropRect.top) / 2 + handleSize);
        // Rotated copies start equal to the unrotated handles.
        rotatedTopRightHandle = new RectF(topRightHandle);
        rotatedTopLeftHandle = new RectF(topLeftHandle);
        rotatedBottomRightHandle = new RectF(bottomRightHandle);
        rotatedRightHandle = new RectF(rightHandle);
        rotatedLeftHandle= new RectF(leftHandle);

        updateHandlePositions();

    }

    /**
     * Every rect, handle and rotated copy shifts by the same amount as the matrix; the rotation
     * pivot is the image centre, which moves with them, so nothing needs turning again.
     */
    public void translate(float distanceX, float distanceY) {
        matrix.postTranslate(distanceX, distanceY);
        imageRect.offset(distanceX, distanceY);
        cropRect.offset(distanceX, distanceY);

        topLeftHandle.offset(distanceX, distanceY);
        topRightHandle.offset(distanceX, distanceY);
        bottomRightHandle.offset(distanceX, distanceY);
        rightHandle.offset(distanceX, distanceY);
        leftHandle.offset(distanceX, distanceY);

        rotatedTopRightHandle.offset(distanceX, distanceY);
        rotatedTopLeftHandle.offset(distanceX, distanceY);
        rotatedBottomRightHandle.offset(distanceX, distanceY);
        rotatedRightHandle.offset(distanceX, distanceY);
        rotatedLeftHandle.offset(distanceX, distanceY);

    }

    /**
     * Scales the image uniformly about the rotated left handle, with the factor taken from the
     * horizontal drag dx.
     */
    public void scaleFromEdge(float x, float y, float dx, float dy) {

        Log.d("resssssss", "ressssss222222222b=" + dx);
        // The side handles start again from their unrotated spots, as rotation is the total angle.
        rotatedRightHandle.set(rightHandle);
        rotatedLeftHandle.set(leftHandle);
        RectUtil.rotateRect(rotatedRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);

        // The pivot is the left side midpoint turned about the image centre, so it stays fixed on
        // screen while the image grows or shrinks.
        float pivotX = rotatedLeftHandle.centerX();
        float pivotY = rotatedLeftHandle.centerY();
        float rightEdge = imageRect.right;
        float topEdge = imageRect.top;

        float centerX = imageRect.centerX();
        float centerY = imageRect.centerY();
        double sin_rotation = Math.sin(Math.toRadians(rotation));
        double cos_rotation = Math.cos(Math.toRadians(rotation));
        // With rotation 0 the pivot is the unrotated left edge midpoint, so this distance is the
        // image width.
        float pivotToRight = rightEdge - pivotX;
        Log.d("scalex=", rightEdge + "");
        Log.d("scalec_x=", pivotX + "");
        Log.d("scalec_BUTTON_WIDTH=", handleSize + "");
        // Stops when the distance truncates to zero or below, or when the drag would make it
        // non-positive, as the factor would then be infinite, zero or negative.
        if ((int) (pivotToRight) <= 0 || pivotToRight + dx <= 0) {
            Log.d("aaaaaaaaaaaaa", "bbbbbbbbbbb");
            return;
        }

        // A distance of 540 with dx 54 gives 1.1; dx -270 gives 0.5.
        scaleFactor = ((pivotToRight) + dx) / pivotToRight;
        Log.d("scale=", scaleFactor + "");

        float w = imageRect.width();
        lastScaleResult = RectUtil.scaleRectAboutLeftEdge(imageRect, scaleFactor, rotation);
        double tan_rotation = Math.tan(Math.toRadians(rotation));

        // Scale around the rotated left handle
        matrix.postScale(scaleFactor, scaleFactor,
                pivotX,
                pivotY);


        // Order matters: updateHandlePositions puts the rotated copies back on unrotated spots,
        // and the calls below then turn them by the total rotation about the new image centre.
        cropRect.set(imageRect);
        normalizeCropRect();
        updateHandlePositions();

        RectUtil.rotateRect(rotatedTopRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedTopLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedBottomRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);


    }

    /**
     * Angle in degrees added by the latest rotateByTouch step.
     */
    float lastAngleDelta = 0;
    float lastImageTop = 0;
    /**
     * Value returned by RectUtil.scaleRectAboutLeftEdge in the latest scaleFromEdge.
     */
    float lastScaleResult = 0;

    /**
     * Turns the image about its centre by the angle swept when the top-right handle is dragged by
     * (dx, dy), comparing centre-to-handle vectors before and after the drag.
     */
    public void rotateByTouch(float x, float y, float dx, float dy) {
        final float cx = imageRect.centerX();
        final float cy = imageRect.centerY();

        // Read before updateHandlePositions below resets the rotated copies, so the vector starts
        // at the handle's current on-screen spot.
        float x1 = rotatedTopRightHandle.centerX();
        float y1 = rotatedTopRightHandle.centerY();

        float vax = x1 - cx;
        float vay = y1 - cy;

        x1 = x1 + dx;
        y1 = y1 + dy;

        float vbx = x1 - cx;
        float vby = y1 - cy;

        float lengthA = (float) Math.sqrt(vax * vax + vay * vay);
        float lengthB = (float) Math.sqrt(vbx * vbx + vby * vby);
        float scale = 1;

        matrix.postScale(scale, scale, imageRect.centerX(), imageRect.centerY());

        RectUtil.scaleRect(imageRect, scale);
        cropRect.set(imageRect);
        normalizeCropRect();
        updateHandlePositions();


        // Cosine of the angle between the handle vector before and after the drag
        final double angle = (vax * vbx + vay * vby) / (lengthA * lengthB);


        // Rounding can push the cosine just past 1 or -1, where acos would give NaN; such a step
        // is skipped.
        if (angle > 1.0 || angle < -1.0) {
            return;
        }

        // Sign of the cross product gives the rotation direction
        float sign = vax * vby - vbx * vay > 0 ? 1 : -1;

        // Handle vector (100, 0) dragged by (0, 100) becomes (100, 100): cosine 10000 / (100 *
        // 141.42) ≈ 0.7071, acos gives 45, the cross product 100*100 - 100*0 is positive, so 45
        // degrees is added.
        lastAngleDelta = (float) Math.toDegrees(Math.acos(angle)) * sign;
        rotation += lastAngleDelta;
        // The matrix takes only the increment because it already holds earlier turns, while the
        // handles below are rebuilt from their unrotated spots using the total.
        matrix.postRotate(lastAngleDelta, imageRect.centerX(), imageRect.centerY());

        RectUtil.rotateRect(rotatedTopRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedTopLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedBottomRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        float leftMidX = imageRect.left;
        float leftMidY = imageRect.top + (imageRect.bottom - imageRect.top) / 2;
        Log.d("cccccccxx=", leftMidX + "");
        Log.d("cccccccyy=", leftMidY + "");
        float rightHandleX = rotatedRightHandle.right - handleSize;
        float rightHandleY = rotatedRightHandle.centerY();
        Log.d("aaaaaaaxx=", rightHandleX + "");
        Log.d("aaaaaaayy=", rightHandleY + "");
        Log.d("helpBox.left=", cropRect.left + "");
        Log.d("helpBox.top=", cropRect.top + "");
        Log.d("helpBox.right=", cropRect.right + "");
        Log.d("helpBox.bottom=", cropRect.bottom + "");
        lastImageTop = imageRect.top;

    }


    /**
     * Scales the image uniformly about its centre from a drag of the bottom-right handle; the
     * factor is the ratio of the centre-to-handle distance after the drag to the distance before
     * it.
     */
    public void scaleFromCorner(float x, float y, float dx, float dy) {

        Log.d("resssssss", "ressssss222222222a=" + dx);


        final float cx = imageRect.centerX();
        final float cy = imageRect.centerY();

        float x1 = rotatedBottomRightHandle.centerX();
        float y1 = rotatedBottomRightHandle.centerY();

        float vax = x1 - cx;
        float vay = y1 - cy;

        x1 = x1 + dx;
        y1 = y1 + dy;

        float vbx = x1 - cx;
        float vby = y1 - cy;

        float lengthA = (float) Math.sqrt(vax * vax + vay * vay);
        float lengthB = (float) Math.sqrt(vbx * vbx + vby * vby);

        // Moving the handle from 300 to 330 pixels from the centre gives 1.1.
        scaleFactor = lengthB / lengthA;
        Log.d("scale1=", scaleFactor + "");


        // Do not shrink below 15% of the initial width
        if ((imageRect.width() * scaleFactor / initialWidth) < 0.15f) {
            // With initialWidth 540, any step leaving a width under 81 is rejected and only
            // scaleFactor changes.
            return;
        }

        // The matrix is scaled about the image centre, imageRect gets the same factor through
        // RectUtil.scaleRect, and then the crop and handles are rebuilt and the rotated copies
        // turned by the total rotation.
        matrix.postScale(scaleFactor, scaleFactor, imageRect.centerX(), imageRect.centerY());
        RectUtil.scaleRect(imageRect, scaleFactor);
        cropRect.set(imageRect);
        normalizeCropRect();
        updateHandlePositions();

        RectUtil.rotateRect(rotatedTopRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedTopLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedBottomRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedRightHandle, imageRect.centerX(), imageRect.centerY(), rotation);
        RectUtil.rotateRect(rotatedLeftHandle, imageRect.centerX(), imageRect.centerY(), rotation);


    }

}
