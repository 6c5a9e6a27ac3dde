/*
 * Stand-in for com.smarteist:autoimageslider (not served by Maven Central): holds the indicator
 * click callback the app sets on SliderView.
 */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
