/*
 * Stand-in for com.smarteist:autoimageslider (not served by Maven Central): the indicator animation
 * types the app names. The stand-in's indicator draws plain dots without animation.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
