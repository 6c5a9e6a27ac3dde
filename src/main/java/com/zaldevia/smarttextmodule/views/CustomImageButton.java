/*
 * Image button with a transparent background and 20-pixel padding. It fires its click only when a
 * touch ends, after playing the shared bounce animation and haptic feedback.
 */
package com.zaldevia.smarttextmodule.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.zaldevia.smarttextmodule.ColorIds;
import com.zaldevia.smarttextmodule.v.UiUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomImageButton extends AppCompatImageButton {
    public Map<Integer, View> viewCache;

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.viewCache = new LinkedHashMap<>();
        this.setupView();
    }

    private final void setupView() {
        this.resetBackground();
        this.setPadding(20,20,20,20);
    }

    public final void resetBackground() {
        this.setBackgroundResource(ColorIds.transparent);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed, so it passes on to the
        // parent.
        if (!this.isEnabled()) {
            return false;
        } else {
            // Every other action is consumed with no effect. There is no bounds check, so the
            // click fires on ACTION_UP even if the finger lifts outside the button.
            Integer action = event != null ? event.getAction() : null;
            if (action != null && action == MotionEvent.ACTION_UP) {
                UiUtils.INSTANCE.animateClick(this, this.getContext());
                this.performClick();
            }

            return true;
        }
    }
}
