/*
 * Binds the item_photo layout, whose root is a SquaredFrameLayout with one required ImageView
 * ivPhoto beneath it. The root is exposed both through getRoot and as the public flRoot field.
 * bind casts the root first, then looks up ivPhoto and throws, naming its ID, if it is absent.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.common.view.SquaredFrameLayout;
import com.lorrolin.socialnetwork.R;

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final SquaredFrameLayout rootView;

  @NonNull
  public final SquaredFrameLayout flRoot;

  @NonNull
  public final ImageView ivPhoto;

  private ItemPhotoBinding(@NonNull SquaredFrameLayout rootView,
      @NonNull SquaredFrameLayout flRoot, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public SquaredFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when ivPhoto is also missing.
      SquaredFrameLayout flRoot = (SquaredFrameLayout) rootView;

      id = R.id.ivPhoto;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // flRoot and the rootView argument are the same object, so rootView and flRoot end up
      // holding one view.
      return new ItemPhotoBinding((SquaredFrameLayout) rootView, flRoot, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
