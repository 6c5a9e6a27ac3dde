package com.zaldevia.smarttextmodule.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the text editor. It can outline its text with a stroke, and tells its listener
 * when editing ends with the keyboard's Done or Back key.
 */
public class CustomEditText extends AppCompatEditText {
    /** Null draws no stroke. */
    private Integer strokeColor;
    private float strokeWidth;
    private OnEditFinishedListener onEditFinishedListener;
    /** Set while onDraw swaps the text colour, so the swap does not schedule another draw. */
    private boolean drawingStroke;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** width is in dp; color is a colour value. */
    public void setStroke(float width, int color) {
        strokeWidth = width * getResources().getDisplayMetrics().density;
        setStrokeColor(color);
    }

    public void setStrokeColor(Integer color) {
        strokeColor = color;
        invalidate();
    }

    public void setOnEditFinishedListener(OnEditFinishedListener listener) {
        onEditFinishedListener = listener;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finishEditing();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            finishEditing();
        }
    }

    private void finishEditing() {
        if (onEditFinishedListener != null) {
            onEditFinishedListener.onEditFinished();
        }
    }

    /** Draws the outline in the stroke colour first, then the text over it in its own colour. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeColor == null) {
            super.onDraw(canvas);
            return;
        }
        ColorStateList textColors = getTextColors();
        drawingStroke = true;
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        getPaint().setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    public interface OnEditFinishedListener {
        void onEditFinished();
    }
}
