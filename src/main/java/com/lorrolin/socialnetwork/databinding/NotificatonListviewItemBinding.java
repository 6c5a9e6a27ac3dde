/*
 * Binds the notificaton_listview_item layout: a LinearLayout root, exposed both by getRoot and as
 * notRoot, with two ImageViews and two TextViews found by id. Each inflate overload builds the
 * tree and passes its root to bind. bind checks notImage, then casts the root, then checks
 * notText, notUserName and notUserProfile. It returns a binding only when all lookups succeed and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class NotificatonListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notImage;

  @NonNull
  public final LinearLayout notRoot;

  @NonNull
  public final TextView notText;

  @NonNull
  public final TextView notUserName;

  @NonNull
  public final ImageView notUserProfile;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each public field of an
   * instance is non-null.
   */
  private NotificatonListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notImage, @NonNull LinearLayout notRoot, @NonNull TextView notText,
      @NonNull TextView notUserName, @NonNull ImageView notUserProfile) {
    this.rootView = rootView;
    this.notImage = notImage;
    this.notRoot = notRoot;
    this.notText = notText;
    this.notUserName = notUserName;
    this.notUserProfile = notUserProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificatonListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificatonListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the item's root, which bind requires; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.notificaton_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificatonListviewItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.notImage;
      ImageView notImage = rootView.findViewById(id);
      if (notImage == null) {
        break missingId;
      }

      // notRoot is the root cast rather than looked up, so it never takes the missing-id path.
      // Because notImage is checked first, a missing notImage is reported even when the root is
      // also the wrong type; with notImage present, a non-LinearLayout root throws
      // ClassCastException before notText is searched.
      LinearLayout notRoot = (LinearLayout) rootView;

      id = R.id.notText;
      TextView notText = rootView.findViewById(id);
      if (notText == null) {
        break missingId;
      }

      id = R.id.notUserName;
      TextView notUserName = rootView.findViewById(id);
      if (notUserName == null) {
        break missingId;
      }

      id = R.id.notUserProfile;
      ImageView notUserProfile = rootView.findViewById(id);
      if (notUserProfile == null) {
        break missingId;
      }

      return new NotificatonListviewItemBinding((LinearLayout) rootView, notImage, notRoot,
          notText, notUserName, notUserProfile);
    }
    // The int id kept from the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
