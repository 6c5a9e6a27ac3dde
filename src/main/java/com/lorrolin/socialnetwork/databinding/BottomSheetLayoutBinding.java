package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrolin.socialnetwork.R;

public final class BottomSheetLayoutBinding {
  private final LinearLayout rootView;

  public final LinearLayout linearCamera;

  public final LinearLayout linearGallery;

  private BottomSheetLayoutBinding(LinearLayout rootView, LinearLayout linearCamera,
      LinearLayout linearGallery) {
    this.rootView = rootView;
    this.linearCamera = linearCamera;
    this.linearGallery = linearGallery;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static BottomSheetLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is then added through
   * parent.addView.
   */
  public static BottomSheetLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetLayoutBinding bind(View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // linearCamera is checked first, so when both ids are missing the message names
      // linearCamera.
      id = R.id.linearCamera;
      LinearLayout linearCamera = rootView.findViewById(id);
      if (linearCamera == null) {
        break missingId;
      }

      id = R.id.linearGallery;
      LinearLayout linearGallery = rootView.findViewById(id);
      if (linearGallery == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed and throws ClassCastException if the root is not
      // a LinearLayout.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, linearCamera, linearGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
