package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrolin.socialnetwork.R;

public final class ActivityUserProfileBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TextView btnEditProfile;

  public final TextView btnFollow;

  public final ImageView ivUserProfilePhoto;

  /**
   * Typed as a plain View, so bind accepts whatever view class carries this id without a narrower
   * type.
   */
  public final View toolbar1;

  public final TextView userFollowersCount;

  public final LinearLayout userFollowersLinear;

  public final TextView userFollowingCount;

  public final LinearLayout userFollowingLinear;

  public final TextView userName;

  public final TextView userPostsCount;

  public final TextView username;

  public final LinearLayout vUserDetails;

  public final LinearLayout vUserProfileRoot;

  public final LinearLayout vUserStats;

  private ActivityUserProfileBinding(RelativeLayout rootView, AppBarLayout appBarLayout,
      TextView btnEditProfile, TextView btnFollow, ImageView ivUserProfilePhoto, View toolbar1,
      TextView userFollowersCount, LinearLayout userFollowersLinear, TextView userFollowingCount,
      LinearLayout userFollowingLinear, TextView userName, TextView userPostsCount,
      TextView username, LinearLayout vUserDetails, LinearLayout vUserProfileRoot,
      LinearLayout vUserStats) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnEditProfile = btnEditProfile;
    this.btnFollow = btnFollow;
    this.ivUserProfilePhoto = ivUserProfilePhoto;
    this.toolbar1 = toolbar1;
    this.userFollowersCount = userFollowersCount;
    this.userFollowersLinear = userFollowersLinear;
    this.userFollowingCount = userFollowingCount;
    this.userFollowingLinear = userFollowingLinear;
    this.userName = userName;
    this.userPostsCount = userPostsCount;
    this.username = username;
    this.vUserDetails = vUserDetails;
    this.vUserProfileRoot = vUserProfileRoot;
    this.vUserStats = vUserStats;
  }

  /**
   * Returns the root as a plain View by delegating to getRootLayout, which keeps the
   * RelativeLayout type.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static ActivityUserProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is then added through
   * parent.addView.
   */
  public static ActivityUserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching afterwards lets the inflater still use parent for the
    // root's layout params, while attachToParent alone decides attachment.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout containing every listed id; findViewById also matches the
   * root itself.
   */
  public static ActivityUserProfileBinding bind(View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that failed; the order
      // fixes which view is reported when several are missing.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnEditProfile;
      TextView btnEditProfile = rootView.findViewById(id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivUserProfilePhoto;
      ImageView ivUserProfilePhoto = rootView.findViewById(id);
      if (ivUserProfilePhoto == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      View toolbar1 = rootView.findViewById(id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.userFollowersCount;
      TextView userFollowersCount = rootView.findViewById(id);
      if (userFollowersCount == null) {
        break missingId;
      }

      id = R.id.userFollowersLinear;
      LinearLayout userFollowersLinear = rootView.findViewById(id);
      if (userFollowersLinear == null) {
        break missingId;
      }

      id = R.id.userFollowingCount;
      TextView userFollowingCount = rootView.findViewById(id);
      if (userFollowingCount == null) {
        break missingId;
      }

      id = R.id.userFollowingLinear;
      LinearLayout userFollowingLinear = rootView.findViewById(id);
      if (userFollowingLinear == null) {
        break missingId;
      }

      // The layout id user_name is stored in userName, while username below is a separate id with
      // its own lookup and its own field.
      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPostsCount;
      TextView userPostsCount = rootView.findViewById(id);
      if (userPostsCount == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vUserDetails;
      LinearLayout vUserDetails = rootView.findViewById(id);
      if (vUserDetails == null) {
        break missingId;
      }

      id = R.id.vUserProfileRoot;
      LinearLayout vUserProfileRoot = rootView.findViewById(id);
      if (vUserProfileRoot == null) {
        break missingId;
      }

      id = R.id.vUserStats;
      LinearLayout vUserStats = rootView.findViewById(id);
      if (vUserStats == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups, so a root that is not a
      // RelativeLayout throws ClassCastException only when every view was found.
      return new ActivityUserProfileBinding((RelativeLayout) rootView, appBarLayout, btnEditProfile,
          btnFollow, ivUserProfilePhoto, toolbar1, userFollowersCount, userFollowersLinear,
          userFollowingCount, userFollowingLinear, userName, userPostsCount, username, vUserDetails,
          vUserProfileRoot, vUserStats);
    }
    // Turns the failing id into its full resource name, so a missing btnFollow yields a message
    // ending in a name of the form package:id/btnFollow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
