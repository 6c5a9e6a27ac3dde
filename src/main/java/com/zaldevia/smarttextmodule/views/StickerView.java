/*
 * Custom view that keeps stickers under increasing integer ids, draws them in insertion order and
 * edits them by touch. A touch down is tested against each sticker's handles: top-left deletes,
 * bottom-right scales, top-right rotates and the body drags, and any previous selection is
 * deactivated. Move events pass the step since the last event to the selected sticker for the
 * current mode; up or cancel resets the mode. getBank exposes the live map, which BitmapMergeTask
 * reads and changes.
 */
package com.zaldevia.smarttextmodule.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {

    private Paint borderPaint = new Paint();
    private Paint overlayPaint = new Paint();

    private LinkedHashMap<Integer, RotatableCropOverlay> stickers = new LinkedHashMap<Integer, RotatableCropOverlay>();

    /**
     * It is pre-incremented before each put, so the first id is 1 and ids are not reused, even
     * after clearStickers.
     */
    private int stickerIdCounter;
    private RotatableCropOverlay selectedSticker;

    private int mode;
    private static int MODE_NONE = 0;
    private static int MODE_DRAG = 1;
    private static int MODE_DELETE = 2;
    private static int MODE_ROTATE = 3;
    private static int MODE_SCALE = 4;
    private static int MODE_SKEW = 5;

    /**
     * These hold the previous touch point, so move events apply small per-event steps rather than
     * totals.
     */
    private float lastX;
    private float lastY;

    private Context context;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        mode = MODE_NONE;
        borderPaint.setColor(Color.RED);
        borderPaint.setAlpha(100);
    }

    public void addSticker(Bitmap bitmap) {
        RotatableCropOverlay sticker = new RotatableCropOverlay(getContext());
        sticker.setBitmap(bitmap, this);

        if(selectedSticker != null){
            selectedSticker.active = false;
        }

        stickers.put(++stickerIdCounter,sticker);
        invalidate();
    }

    public void clearStickers() {
        stickers.clear();
        invalidate();
    }

    /**
     * This is the live map, not a copy; changing a sticker's matrix through it changes what this
     * view draws.
     */
    public LinkedHashMap<Integer, RotatableCropOverlay> getBank() {
        return this.stickers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Integer key : stickers.keySet()) {
            RotatableCropOverlay sticker = stickers.get(key);
            sticker.draw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int previous_width, int previous_height) {
        super.onSizeChanged(w, h, previous_width, previous_height);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // ACTION_MASK strips the pointer index bits; pointer-down and pointer-up match no case and
        // return handled.
        switch(action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {

                // Ids start at 1, so -1 marks no delete hit and the later deleteIndex > 0 test
                // detects one.
                int deleteIndex = -1;

                // We will handle down event and drag, scale and rotate and skew
                // and return true to indicate that we are going to handle further movements
                for (Integer key : stickers.keySet()) {
                    // The loop never stops at a hit, so with overlapping stickers the last match,
                    // the newest, is selected and sets the final mode.
                    RotatableCropOverlay sticker = stickers.get(key);

                    if(sticker.rotatedTopLeftHandle.contains(x, y))
                    {
                        deleteIndex = key;
                        mode = MODE_DELETE;
                        Log.d("resssssss", "delllllllllllll");
                        // Removal waits until after the loop, because removing while iterating
                        // keySet would throw ConcurrentModificationException; continue also skips
                        // the lastX/lastY update.
                        continue;
                    }else{
                        if(sticker.rotatedBottomRightHandle.contains(x, y))
                        {
                            Log.d("resssssss", "ressssss");
                            if(selectedSticker != null){
                                selectedSticker.active = false;
                            }
                            selectedSticker = sticker;
                            sticker.active = true;
                            mode = MODE_SCALE;
                            handled = true;
                        }else{
                            if(sticker.rotatedTopRightHandle.contains(x, y))
                            {
                                if(selectedSticker != null){
                                    selectedSticker.active = false;
                                }
                                selectedSticker = sticker;
                                sticker.active = true;
                                mode = MODE_ROTATE;
                                handled = true;
                            }else {
                                if (sticker.imageRect.contains(x, y)) {
                                    if (selectedSticker != null) {
                                        selectedSticker.active = false;
                                    }
                                    selectedSticker = sticker;
                                    sticker.active = true;
                                    mode = MODE_DRAG;
                                    invalidate();
                                    handled = true;

                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                    // Only scale, rotate and drag hits record the start point that later move
                    // events measure from.
                    lastX = x;
                    lastY = y;
                }

                // Tapping empty space deselects only while mode is MODE_NONE.
                if(!handled && selectedSticker != null){
                    if(mode == MODE_NONE){
                        selectedSticker.active = false;
                        selectedSticker = null;
                        invalidate();
                    }
                }

                // Example: a hit on sticker 2's top-left handle, with no later sticker claiming
                // the touch, leaves deleteIndex 2 and mode MODE_DELETE, so sticker 2 is removed. A
                // later hit that changes mode cancels the delete.
                if(deleteIndex > 0){
                    if(mode == MODE_DELETE) {
                        stickers.remove(deleteIndex);
                        mode = MODE_NONE;
                        invalidate();
                    }
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting mode makes any move that comes before the next down fall into the
                // no-op branch.
                handled = false;
                mode = MODE_NONE;
                break;

            // Example: a previous point of (100,100) and a current point of (110,95) give dx 10
            // and dy -5 for whichever transform the mode selects.
            case MotionEvent.ACTION_MOVE: {

                // A finger is dragging about
                if(mode == MODE_DRAG)
                {
                    float dx = (x - lastX);
                    float dy = (y - lastY);
                    if(selectedSticker != null){
                        selectedSticker.translate(dx, dy);
                        invalidate();
                    }
                }else {

                    // Find out if we are rotating
                    if (mode == MODE_ROTATE) {
                        float dx = (x - lastX);
                        float dy = (y - lastY);
                        if(selectedSticker != null){
                            selectedSticker.rotateByTouch(lastX, lastY, dx, dy);
                            invalidate();
                        }
                    }else {
                        if (mode == MODE_SCALE) {
                            float dx = x - lastX;
                            float dy = y - lastY;
                            if(selectedSticker != null){
                                selectedSticker.scaleFromCorner(lastX, lastY, dx, dy);
                                invalidate();
                            }
                        }else {
                            if (mode == MODE_SKEW) {
                                float dx = x - lastX;
                                float dy = y - lastY;
                                if(selectedSticker != null){
                                    selectedSticker.scaleFromEdge(lastX, lastY, dx, dy);
                                    invalidate();
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                }

                // The last point is updated after each step; without this, every move would
                // reapply the full offset from the start.
                lastX = x;
                lastY = y;
                return true;
            }
        }

        return handled;
    }

}
