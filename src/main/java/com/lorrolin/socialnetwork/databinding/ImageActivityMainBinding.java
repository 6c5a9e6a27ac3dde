/*
 * Binds the image_activity_main layout: back, delete and share image buttons, an image view and
 * the imageTop layout, all inside a LinearLayout root. inflate creates the tree and passes it to
 * bind. bind looks up those five views by id, stops at the first one missing and reports its
 * resource name in a NullPointerException. The imageContent field is not looked up but set to the
 * root, so it and getRoot return the same view.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

public final class ImageActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageView image;

  /**
   * Holds the root LinearLayout itself, not a nested child, so changes made through this field
   * apply to the outermost layout.
   */
  @NonNull
  public final LinearLayout imageContent;

  @NonNull
  public final LinearLayout imageTop;

  private ImageActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnShare, @NonNull ImageView image,
      @NonNull LinearLayout imageContent, @NonNull LinearLayout imageTop) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.image = image;
    this.imageContent = imageContent;
    this.imageTop = imageTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params here. A true attachToParent with a
    // null parent throws when addView runs.
    View root = inflater.inflate(R.layout.image_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      // The generic findViewById result is cast to ImageButton on assignment, so a view of another
      // type under this id throws ClassCastException instead of leaving the block.
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast happens before imageTop is looked up, so a root that is not a LinearLayout
      // fails with ClassCastException even when imageTop is also missing.
      LinearLayout imageContent = (LinearLayout) rootView;

      id = R.id.imageTop;
      LinearLayout imageTop = rootView.findViewById(id);
      if (imageTop == null) {
        break missingId;
      }

      return new ImageActivityMainBinding((LinearLayout) rootView, btnBack, btnDelete, btnShare,
          image, imageContent, imageTop);
    }
    // For example, if image is absent, id still holds R.id.image, the message ends with its
    // package:id/name form, and imageTop is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
