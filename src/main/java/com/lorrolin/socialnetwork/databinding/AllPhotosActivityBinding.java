package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrolin.socialnetwork.R;

public final class AllPhotosActivityBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout galleryFragmentContainer;

  public final TextView noPhotoYet;

  public final ProgressBar progressBar;

  /**
   * Always the same object as rootView, because bind passes the one root for both parameters.
   */
  public final RelativeLayout root;

  public final RecyclerView rvUserProfile;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  public final View toolbarPhotos;

  private AllPhotosActivityBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
      FrameLayout galleryFragmentContainer, TextView noPhotoYet, ProgressBar progressBar,
      RelativeLayout root, RecyclerView rvUserProfile, View toolbarPhotos) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.galleryFragmentContainer = galleryFragmentContainer;
    this.noPhotoYet = noPhotoYet;
    this.progressBar = progressBar;
    this.root = root;
    this.rvUserProfile = rvUserProfile;
    this.toolbarPhotos = toolbarPhotos;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static AllPhotosActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for parent.addView; inflating with false
   * still lets the inflater use parent for the root's layout params.
   */
  public static AllPhotosActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_photos_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout containing every listed id; findViewById also matches the
   * root itself.
   */
  public static AllPhotosActivityBinding bind(View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the first missing view.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.gallery_fragment_container;
      FrameLayout galleryFragmentContainer = rootView.findViewById(id);
      if (galleryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.noPhotoYet;
      TextView noPhotoYet = rootView.findViewById(id);
      if (noPhotoYet == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException, but only after
      // the four earlier lookups succeed.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rvUserProfile;
      RecyclerView rvUserProfile = rootView.findViewById(id);
      if (rvUserProfile == null) {
        break missingId;
      }

      id = R.id.toolbarPhotos;
      View toolbarPhotos = rootView.findViewById(id);
      if (toolbarPhotos == null) {
        break missingId;
      }

      return new AllPhotosActivityBinding((RelativeLayout) rootView, appBarLayout,
          galleryFragmentContainer, noPhotoYet, progressBar, root, rvUserProfile, toolbarPhotos);
    }
    // A layout without rvUserProfile yields a message ending in a resource name of the form
    // package:id/rvUserProfile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
