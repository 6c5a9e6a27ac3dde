/*
 * Binds the image_slider_layout_item layout, a FrameLayout holding an ImageViewTouch and a plain
 * ImageView. inflate builds the tree and defers to bind. bind requires both views and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.common.ImageViewTouch;
import com.lorrolin.socialnetwork.R;

public final class ImageSliderLayoutItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageViewTouch from com.lorrolin.common, so the view under iv_auto_image_slider must
   * be that class or a subclass.
   */
  @NonNull
  public final ImageViewTouch ivAutoImageSlider;

  @NonNull
  public final ImageView ivGifContainer;

  private ImageSliderLayoutItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewTouch ivAutoImageSlider, @NonNull ImageView ivGifContainer) {
    this.rootView = rootView;
    this.ivAutoImageSlider = ivAutoImageSlider;
    this.ivGifContainer = ivGifContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent only shapes its layout params. Attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.image_slider_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderLayoutItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked before iv_gif_container, so when both are absent only iv_auto_image_slider is
      // named in the exception.
      id = R.id.iv_auto_image_slider;
      ImageViewTouch ivAutoImageSlider = rootView.findViewById(id);
      if (ivAutoImageSlider == null) {
        break missingId;
      }

      id = R.id.iv_gif_container;
      ImageView ivGifContainer = rootView.findViewById(id);
      if (ivGifContainer == null) {
        break missingId;
      }

      // Reached once both lookups succeed; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ImageSliderLayoutItemBinding((FrameLayout) rootView, ivAutoImageSlider,
          ivGifContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
