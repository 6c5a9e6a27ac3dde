package com.calvora.libs.canvaseditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing over a picture. Strokes are kept in picture coordinates, so getBitmap gives
 * the picture at its own size with every stroke and stamp on it; undo and redo step through them.
 */
public class CanvasEditorView extends View {

    /** One undoable step: a stroke with its paint, or a bitmap stamped at the centre. */
    private static final class Step {
        final Path path;
        final Paint paint;
        final Bitmap stamp;

        Step(Path path, Paint paint, Bitmap stamp) {
            this.path = path;
            this.paint = paint;
            this.stamp = stamp;
        }
    }

    private final List<Step> steps = new ArrayList<>();
    private final List<Step> undone = new ArrayList<>();
    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private Bitmap picture;
    private Path currentPath;
    private Paint currentPaint;
    private int paintColor = Color.BLACK;
    private float strokeWidth = 20;
    private int paintAlpha = 255;
    private boolean isEraser;
    private CanvasEditorListener listener;
    private ImageView eraserPreview;
    private ImageView colorPreview;

    public CanvasEditorView(Context context) {
        super(context);
    }

    public CanvasEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture to draw on; a null one is a white 816x816 page. Strokes and steps are cleared. */
    public void setPicture(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(816, 816, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
        }
        picture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        steps.clear();
        undone.clear();
        updateMatrix();
        notifySteps();
        invalidate();
    }

    public void setListener(CanvasEditorListener listener) {
        this.listener = listener;
    }

    public void setPaintColor(int color) {
        paintColor = color;
        updatePreviews();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    /** The alpha of the next strokes, 0..255. */
    public void setAlpha(int alpha) {
        paintAlpha = alpha;
    }

    public void setIsEraser(boolean isEraser) {
        this.isEraser = isEraser;
    }

    /** The two tool icons that show the current mode: the eraser's, and the colour's in the paint colour. */
    public void setPreviewViews(ImageView eraserPreview, ImageView colorPreview) {
        this.eraserPreview = eraserPreview;
        this.colorPreview = colorPreview;
        updatePreviews();
    }

    /** Shows the current mode on the preview views. */
    public void updatePreviews() {
        if (eraserPreview != null) {
            eraserPreview.setSelected(isEraser);
        }
        if (colorPreview != null) {
            colorPreview.setSelected(!isEraser);
            colorPreview.setBackgroundColor(paintColor);
        }
    }

    /** Ends a stroke still being drawn, so getBitmap holds it. */
    public void finishStroke() {
        if (currentPath != null) {
            endStroke();
        }
    }

    public void undo() {
        if (!steps.isEmpty()) {
            undone.add(steps.remove(steps.size() - 1));
            if (listener != null) listener.onUndo();
            changed();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            steps.add(undone.remove(undone.size() - 1));
            if (listener != null) listener.onRedo();
            changed();
        }
    }

    /** Stamps a bitmap (such as a rendered text) at the centre of the picture, as one undoable step. */
    public void stampBitmap(Bitmap bitmap) {
        if (picture == null) setPicture(null);
        steps.add(new Step(null, null, bitmap));
        undone.clear();
        changed();
    }

    /** The picture with every step on it, at the picture's size. */
    public Bitmap getBitmap() {
        if (picture == null) setPicture(null);
        Bitmap bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Bitmap layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawSteps(new Canvas(layer));
        canvas.drawBitmap(layer, 0, 0, null);
        return bitmap;
    }

    /** Strokes go on a transparent layer, so the eraser clears strokes, not the picture. */
    private void drawSteps(Canvas canvas) {
        for (Step step : steps) {
            if (step.stamp != null) {
                canvas.drawBitmap(step.stamp, (picture.getWidth() - step.stamp.getWidth()) / 2f,
                        (picture.getHeight() - step.stamp.getHeight()) / 2f, null);
            } else {
                canvas.drawPath(step.path, step.paint);
            }
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
    }

    private void updateMatrix() {
        if (picture == null || getWidth() == 0 || getHeight() == 0) return;
        toView.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        toView.invert(toPicture);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null) return;
        canvas.drawBitmap(picture, toView, null);
        int layer = canvas.saveLayer(null, null);
        canvas.concat(toView);
        drawSteps(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) listener.onTouch(event);
        if (picture == null) setPicture(null);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                currentPaint.setStyle(Paint.Style.STROKE);
                currentPaint.setStrokeJoin(Paint.Join.ROUND);
                currentPaint.setStrokeCap(Paint.Cap.ROUND);
                currentPaint.setStrokeWidth(strokeWidth / Math.max(toView.mapRadius(1f), 0.0001f));
                currentPaint.setColor(paintColor);
                currentPaint.setAlpha(paintAlpha);
                if (isEraser) {
                    currentPaint.setAlpha(255);
                    currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                if (listener != null) listener.onStrokeStart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) currentPath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                    endStroke();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void endStroke() {
        steps.add(new Step(currentPath, currentPaint, null));
        currentPath = null;
        undone.clear();
        if (listener != null) listener.onStrokeEnd();
        changed();
    }

    private void changed() {
        notifySteps();
        if (listener != null) listener.onPictureChanged();
        invalidate();
    }

    private void notifySteps() {
        if (listener != null) {
            listener.onUndoAvailable(!steps.isEmpty());
            listener.onRedoAvailable(!undone.isEmpty());
        }
    }
}
