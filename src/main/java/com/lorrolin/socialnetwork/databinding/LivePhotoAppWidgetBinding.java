/*
 * Ties the live_photo_app_widget layout to typed references: a FrameLayout root, exposed both by
 * getRoot and as widgetRoot, plus a TextView and an ImageView found by id. Both inflate overloads
 * build the view tree and pass its root to bind. bind either returns a binding holding all three
 * views or throws a NullPointerException naming the first id it could not find.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class LivePhotoAppWidgetBinding implements ViewBinding {
  /**
   * The view handed to bind; widgetRoot refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView widgetPhoto;

  @NonNull
  public final FrameLayout widgetRoot;

  private LivePhotoAppWidgetBinding(@NonNull FrameLayout rootView, @NonNull TextView profileName,
      @NonNull ImageView widgetPhoto, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.profileName = profileName;
    this.widgetPhoto = widgetPhoto;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePhotoAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePhotoAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params from it, while false keeps the
    // returned view as the layout's own root; with true it would return the parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.live_photo_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePhotoAppWidgetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.profileName;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.widgetPhoto;
      ImageView widgetPhoto = rootView.findViewById(id);
      if (widgetPhoto == null) {
        break missingId;
      }

      // widgetRoot needs no lookup because it is the root itself; a root that is not a FrameLayout
      // throws ClassCastException here instead of the missing-view exception.
      FrameLayout widgetRoot = (FrameLayout) rootView;

      return new LivePhotoAppWidgetBinding((FrameLayout) rootView, profileName, widgetPhoto,
          widgetRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
