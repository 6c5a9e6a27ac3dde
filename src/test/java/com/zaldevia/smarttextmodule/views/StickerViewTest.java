package com.zaldevia.smarttextmodule.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private final StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);

    private void drag(float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void assertCenter(float x, float y, RectF rect) {
        assertEquals(x, rect.centerX(), 0.5f);
        assertEquals(y, rect.centerY(), 0.5f);
    }

    /** Handles are 40 px squares (mdpi) set 15 px out from the corners of the sticker's frame. */
    @Test
    public void stickerMovesScalesTurnsAndGoesByItsHandles() {
        view.layout(0, 0, 400, 400);
        view.addSticker(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        RotatableCropOverlay sticker = view.getBank().get(1);
        assertEquals(new RectF(150, 175, 250, 225), sticker.imageRect);

        drag(200, 200, 230, 220);
        assertEquals(new RectF(180, 195, 280, 245), sticker.imageRect);

        // bottom right: the frame grows about its centre as far as the handle moves from it
        drag(295, 260, 360, 300);
        assertEquals(new RectF(130, 170, 330, 270), sticker.imageRect);

        // top right: a quarter turn clockwise about the centre; the handle follows the finger
        drag(345, 155, 295, 335);
        assertCenter(295, 335, sticker.rotatedTopRightHandle);
        assertCenter(295, 105, sticker.rotatedTopLeftHandle);

        // top left deletes
        drag(295, 105, 295, 105);
        assertTrue(view.getBank().isEmpty());
    }

    /** The edge scale of a turned sticker keeps the middle of its left edge where it is on screen. */
    @Test
    public void edgeScaleOfATurnedStickerKeepsItsLeftEdgeAndNeverFlipsIt() {
        view.layout(0, 0, 400, 400);
        view.addSticker(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        RotatableCropOverlay sticker = view.getBank().get(1);
        // a quarter turn: the middle of the left edge goes from (150, 200) to (200, 150)
        drag(265, 160, 240, 265);

        sticker.scaleFromEdge(0, 0, 50, 0);
        assertCenter(200, 250, sticker.imageRect);
        assertEquals(200, sticker.imageRect.width(), 0.5f);
        float[] edgeMiddles = {0, 25, 100, 25};
        sticker.matrix.mapPoints(edgeMiddles);
        assertArrayEquals(new float[]{200, 150, 200, 350}, edgeMiddles, 0.5f);

        // a drag past the left edge leaves the sticker as it was
        sticker.scaleFromEdge(0, 0, -300, 0);
        assertEquals(200, sticker.imageRect.width(), 0.5f);
    }
}
