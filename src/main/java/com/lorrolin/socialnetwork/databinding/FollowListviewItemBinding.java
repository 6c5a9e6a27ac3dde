/*
 * Gives typed access to the follow_listview_item layout: a LinearLayout root holding the btnFollow
 * and userName text views and the userProfilePhoto image. The inflate overloads build the tree and
 * pass it to bind, which checks each id in turn. It either returns a filled instance or throws,
 * naming the first id it could not find.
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

public final class FollowListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userProfilePhoto;

  private FollowListviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFollow,
      @NonNull TextView userName, @NonNull ImageView userProfilePhoto) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.userName = userName;
    this.userProfilePhoto = userProfilePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_listview_item, parent, false);
    if (attachToParent) {
      // Runs only after inflation, so the root is added with the layout params the inflater
      // derived from parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowListviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnFollow;
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userProfilePhoto;
      ImageView userProfilePhoto = rootView.findViewById(id);
      if (userProfilePhoto == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is another
      // view type.
      return new FollowListviewItemBinding((LinearLayout) rootView, btnFollow, userName,
          userProfilePhoto);
    }
    // The lookup order btnFollow, userName, userProfilePhoto decides which name appears: if both
    // userName and userProfilePhoto are missing, only userName is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
