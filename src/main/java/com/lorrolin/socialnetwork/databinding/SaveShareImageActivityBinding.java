/*
 * Binds the save_share_image_activity layout, a RelativeLayout root, to sixteen typed child views:
 * two Buttons, an ImageView, a toolbar held as a plain View and twelve LinearLayouts. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each id in the same order
 * as the fields are declared. It either returns a binding holding all sixteen views or throws a
 * NullPointerException with the name of the first id not found. Instances come only from bind, so
 * every public field is non-null once a binding exists.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class SaveShareImageActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is typed as RelativeLayout so callers get that
   * type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final LinearLayout buttonShareFooter;

  @NonNull
  public final LinearLayout facebookShare;

  @NonNull
  public final LinearLayout instagramShare;

  @NonNull
  public final LinearLayout linearActions;

  @NonNull
  public final LinearLayout linearAds;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final LinearLayout saveDevice;

  @NonNull
  public final LinearLayout savePrivately;

  @NonNull
  public final LinearLayout saveView;

  @NonNull
  public final LinearLayout shareGallery;

  @NonNull
  public final ImageView shareImageView;

  /**
   * Only a View reference is kept, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View shareToolbar;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final LinearLayout whatsupShare;

  /**
   * Only reached from the end of bind, once every lookup has succeeded; it just stores references,
   * so argument order must match the field list.
   */
  private SaveShareImageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSave, @NonNull Button buttonShare,
      @NonNull LinearLayout buttonShareFooter, @NonNull LinearLayout facebookShare,
      @NonNull LinearLayout instagramShare, @NonNull LinearLayout linearActions,
      @NonNull LinearLayout linearAds, @NonNull LinearLayout more, @NonNull LinearLayout saveDevice,
      @NonNull LinearLayout savePrivately, @NonNull LinearLayout saveView,
      @NonNull LinearLayout shareGallery, @NonNull ImageView shareImageView,
      @NonNull View shareToolbar, @NonNull LinearLayout shareView,
      @NonNull LinearLayout whatsupShare) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.buttonShare = buttonShare;
    this.buttonShareFooter = buttonShareFooter;
    this.facebookShare = facebookShare;
    this.instagramShare = instagramShare;
    this.linearActions = linearActions;
    this.linearAds = linearAds;
    this.more = more;
    this.saveDevice = saveDevice;
    this.savePrivately = savePrivately;
    this.saveView = saveView;
    this.shareGallery = shareGallery;
    this.shareImageView = shareImageView;
    this.shareToolbar = shareToolbar;
    this.shareView = shareView;
    this.whatsupShare = whatsupShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveShareImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveShareImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but false makes the inflater return the layout's own root
    // instead of the parent, which is the tree bind must search.
    View root = inflater.inflate(R.layout.save_share_image_activity, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater already set from this parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveShareImageActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonSave;
      // findViewById searches rootView and its descendants depth first and returns the first
      // match, so each field holds the first view carrying that id.
      Button buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      Button buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonShareFooter;
      LinearLayout buttonShareFooter = rootView.findViewById(id);
      if (buttonShareFooter == null) {
        break missingId;
      }

      // Order sets the reported id: with buttonSave, buttonShare and buttonShareFooter present but
      // both facebook_share and whatsup_share missing, the exception names facebook_share, since
      // the break happens before whatsup_share is assigned to id.
      id = R.id.facebook_share;
      LinearLayout facebookShare = rootView.findViewById(id);
      if (facebookShare == null) {
        break missingId;
      }

      id = R.id.instagramShare;
      LinearLayout instagramShare = rootView.findViewById(id);
      if (instagramShare == null) {
        break missingId;
      }

      id = R.id.linearActions;
      LinearLayout linearActions = rootView.findViewById(id);
      if (linearActions == null) {
        break missingId;
      }

      id = R.id.linearAds;
      LinearLayout linearAds = rootView.findViewById(id);
      if (linearAds == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.saveDevice;
      LinearLayout saveDevice = rootView.findViewById(id);
      if (saveDevice == null) {
        break missingId;
      }

      id = R.id.savePrivately;
      LinearLayout savePrivately = rootView.findViewById(id);
      if (savePrivately == null) {
        break missingId;
      }

      id = R.id.saveView;
      LinearLayout saveView = rootView.findViewById(id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.shareGallery;
      LinearLayout shareGallery = rootView.findViewById(id);
      if (shareGallery == null) {
        break missingId;
      }

      id = R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.share_toolbar;
      // Typed View, so any class under share_toolbar is accepted here.
      View shareToolbar = rootView.findViewById(id);
      if (shareToolbar == null) {
        break missingId;
      }

      id = R.id.shareView;
      LinearLayout shareView = rootView.findViewById(id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.whatsup_share;
      LinearLayout whatsupShare = rootView.findViewById(id);
      if (whatsupShare == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups pass, so a non-RelativeLayout root shows
      // up as ClassCastException, not as a missing id.
      return new SaveShareImageActivityBinding((RelativeLayout) rootView, buttonSave, buttonShare,
          buttonShareFooter, facebookShare, instagramShare, linearActions, linearAds, more,
          saveDevice, savePrivately, saveView, shareGallery, shareImageView, shareToolbar,
          shareView, whatsupShare);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
