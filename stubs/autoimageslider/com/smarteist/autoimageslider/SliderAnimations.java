/*
 * Stand-in for com.smarteist:autoimageslider (not served by Maven Central): the page transition the
 * app names. SIMPLETRANSFORMATION is the pager's plain slide.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
