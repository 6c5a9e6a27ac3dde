/*
 * Stand-in for com.smarteist:autoimageslider (not served by Maven Central): a FrameLayout with a
 * ViewPager over the adapter's pages (swiped, or chosen by a row of indicator dots) and, when auto
 * cycling is on, a Handler that turns the page every few seconds. Only the members the app calls.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;
    private static final long SCROLL_TIME_MILLIS = 2000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private boolean cycleForward = true;
    private DrawController.ClickListener indicatorClickListener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                int position = pager.getCurrentItem();
                if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                    if (position == count - 1) cycleForward = false;
                    if (position == 0) cycleForward = true;
                } else {
                    cycleForward = autoCycleDirection == AUTO_CYCLE_DIRECTION_RIGHT;
                }
                setCurrentPagePosition((position + (cycleForward ? 1 : count - 1)) % count);
            }
            handler.postDelayed(this, SCROLL_TIME_MILLIS);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateIndicator();
            }
        });
        pager.setAdapter(adapter);
        updateIndicator();
    }

    /** The stand-in's dots do not animate, so the type changes nothing. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /** SIMPLETRANSFORMATION is the pager's own slide, the only transition the stand-in has. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        updateIndicator();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        updateIndicator();
    }

    public void setAutoCycle(boolean autoCycle) {
        handler.removeCallbacks(cycle);
        if (autoCycle) {
            handler.postDelayed(cycle, SCROLL_TIME_MILLIS);
        }
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setCurrentPagePosition(int position) {
        pager.setCurrentItem(position);
    }

    private void updateIndicator() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            View view = new View(getContext());
            view.setBackground(dot);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPagePosition(position);
                    if (indicatorClickListener != null) {
                        indicatorClickListener.onIndicatorClicked(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(view, params);
        }
    }
}
