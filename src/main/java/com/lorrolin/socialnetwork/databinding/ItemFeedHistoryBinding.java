/*
 * Wraps the views of the item_feed_history layout in typed, non-null fields. These match
 * ItemFeedBinding except that there is no postDate, so this layout need not contain that ID. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required
 * child by ID in a fixed order and either builds an instance or throws, naming the first ID it
 * could not find. The FrameLayout root is held both by the private root field and by the public
 * rootView field.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrolin.socialnetwork.R;

/**
 * The private constructor means that bind is the only way to obtain an instance, so each instance
 * holds every required view.
 */
public final class ItemFeedHistoryBinding implements ViewBinding {
  /**
   * getRoot returns this field, and it refers to the same object as the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout Everything;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final CardView cardView;

  /**
   * The declared type comes from com.facebook.drawee, so the view under image_view must be that
   * class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LinearLayout ivFeedBottom;

  @NonNull
  public final LinearLayout ivFeedBottom3;

  @NonNull
  public final ImageView ivFeedCenter;

  @NonNull
  public final RelativeLayout ivTop;

  @NonNull
  public final TextView ivUserName;

  @NonNull
  public final ImageView ivUserProfile;

  @NonNull
  public final LinearLayout ivUserProfileLink;

  @NonNull
  public final TextView likeName;

  @NonNull
  public final LinearLayout overlay;

  /**
   * This holds the inflated root itself rather than a child found by ID.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPhotosLikes;

  @NonNull
  public final TextSwitcher tsLikesCounter;

  @NonNull
  public final FrameLayout vImageRoot;

  /**
   * The constructor only assigns fields and does not check them; bind has already stopped on any
   * missing view.
   */
  private ItemFeedHistoryBinding(@NonNull FrameLayout root, @NonNull LinearLayout Everything,
      @NonNull ImageButton btnLike, @NonNull ImageButton btnMore, @NonNull ImageButton btnShare,
      @NonNull CardView cardView, @NonNull SimpleDraweeView imageView,
      @NonNull LinearLayout ivFeedBottom, @NonNull LinearLayout ivFeedBottom3,
      @NonNull ImageView ivFeedCenter, @NonNull RelativeLayout ivTop, @NonNull TextView ivUserName,
      @NonNull ImageView ivUserProfile, @NonNull LinearLayout ivUserProfileLink,
      @NonNull TextView likeName, @NonNull LinearLayout overlay, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPhotosLikes, @NonNull TextSwitcher tsLikesCounter,
      @NonNull FrameLayout vImageRoot) {
    this.root = root;
    this.Everything = Everything;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.cardView = cardView;
    this.imageView = imageView;
    this.ivFeedBottom = ivFeedBottom;
    this.ivFeedBottom3 = ivFeedBottom3;
    this.ivFeedCenter = ivFeedCenter;
    this.ivTop = ivTop;
    this.ivUserName = ivUserName;
    this.ivUserProfile = ivUserProfile;
    this.ivUserProfileLink = ivUserProfileLink;
    this.likeName = likeName;
    this.overlay = overlay;
    this.rootView = rootView;
    this.rvPhotosLikes = rvPhotosLikes;
    this.tsLikesCounter = tsLikesCounter;
    this.vImageRoot = vImageRoot;
  }

  /**
   * Returns FrameLayout rather than View, so callers can use the root's frame-specific API
   * directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root gets no layout params from LayoutInflater, so its layout_ attributes
   * are not applied, and the view is returned detached.
   */
  @NonNull
  public static ItemFeedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. Inflating against parent without attaching still lets the inflater
    // give the root layout params that suit the parent.
    View root = inflater.inflate(R.layout.item_feed_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so on a missing view the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemFeedHistoryBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so the throw below can name exactly the view that was
    // not found.
    int id;
    // Any break leaves this labeled block and goes to the throw; success leaves only through the
    // return inside the block.
    missingId: {
      // The first null lookup ends the search. If Everything and likeName are both absent, the
      // message names Everything only.
      id = R.id.Everything;
      LinearLayout Everything = rootView.findViewById(id);
      if (Everything == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageButton btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivFeedBottom;
      LinearLayout ivFeedBottom = rootView.findViewById(id);
      if (ivFeedBottom == null) {
        break missingId;
      }

      id = R.id.ivFeedBottom3;
      LinearLayout ivFeedBottom3 = rootView.findViewById(id);
      if (ivFeedBottom3 == null) {
        break missingId;
      }

      id = R.id.ivFeedCenter;
      ImageView ivFeedCenter = rootView.findViewById(id);
      if (ivFeedCenter == null) {
        break missingId;
      }

      id = R.id.ivTop;
      RelativeLayout ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ivUserName;
      TextView ivUserName = rootView.findViewById(id);
      if (ivUserName == null) {
        break missingId;
      }

      id = R.id.ivUserProfile;
      ImageView ivUserProfile = rootView.findViewById(id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.ivUserProfileLink;
      LinearLayout ivUserProfileLink = rootView.findViewById(id);
      if (ivUserProfileLink == null) {
        break missingId;
      }

      id = R.id.likeName;
      TextView likeName = rootView.findViewById(id);
      if (likeName == null) {
        break missingId;
      }

      id = R.id.overlay;
      LinearLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException. That happens
      // before rvPhotosLikes, tsLikesCounter and vImageRoot are looked up.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.rvPhotosLikes;
      RecyclerView rvPhotosLikes = rootView.findViewById(id);
      if (rvPhotosLikes == null) {
        break missingId;
      }

      id = R.id.tsLikesCounter;
      TextSwitcher tsLikesCounter = rootView.findViewById(id);
      if (tsLikesCounter == null) {
        break missingId;
      }

      id = R.id.vImageRoot;
      FrameLayout vImageRoot = rootView.findViewById(id);
      if (vImageRoot == null) {
        break missingId;
      }

      // root and rootView both receive the same root view, once through a fresh cast and once
      // through rootView_.
      return new ItemFeedHistoryBinding((FrameLayout) rootView, Everything, btnLike, btnMore,
          btnShare, cardView, imageView, ivFeedBottom, ivFeedBottom3, ivFeedCenter, ivTop,
          ivUserName, ivUserProfile, ivUserProfileLink, likeName, overlay, rootView_, rvPhotosLikes,
          tsLikesCounter, vImageRoot);
    }
    // getResourceName yields the full package:type/entry form. For example, a missing overlay
    // reports "com.lorrolin.socialnetwork:id/overlay".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; it signals
    // that a required view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
