/*
 * Binds the friend_item_feed layout, whose FrameLayout root contains a CardView, text and image
 * views, several buttons and the layouts that group them. inflate only creates the tree and
 * delegates to bind. bind looks up fourteen child views by id in a fixed order and throws on the
 * first one missing. The root appears under two fields: the private rootView_, returned by
 * getRoot, and the public rootView, which bind fills with the same FrameLayout.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

public final class FriendItemFeedBinding implements ViewBinding {
  /**
   * Returned by getRoot. The trailing underscore is needed because a public field is already
   * called rootView, and that field holds the same view.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Capitalised to match its layout id R.id.Everything; unlike rootView, it is found by lookup and
   * is not the root.
   */
  @NonNull
  public final LinearLayout Everything;

  @NonNull
  public final Button btnAcceptFriendRequest;

  @NonNull
  public final ImageButton btnChat;

  @NonNull
  public final Button btnDeleteFriendRequest;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final Button btnSend;

  /**
   * Declared as TextView, so the view under btnSend2 must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnSend2;

  @NonNull
  public final CardView cardView;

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

  /**
   * Public alias of the root: bind stores the same FrameLayout here as in rootView_, so callers
   * can reach it as a field or through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout vImageRoot;

  /**
   * Parameters follow the field order. bind passes the cast root both as the first argument and as
   * the fifteenth.
   */
  private FriendItemFeedBinding(@NonNull FrameLayout rootView_, @NonNull LinearLayout Everything,
      @NonNull Button btnAcceptFriendRequest, @NonNull ImageButton btnChat,
      @NonNull Button btnDeleteFriendRequest, @NonNull ImageButton btnMore, @NonNull Button btnSend,
      @NonNull TextView btnSend2, @NonNull CardView cardView, @NonNull ImageView ivFeedCenter,
      @NonNull RelativeLayout ivTop, @NonNull TextView ivUserName, @NonNull ImageView ivUserProfile,
      @NonNull LinearLayout ivUserProfileLink, @NonNull FrameLayout rootView,
      @NonNull RelativeLayout vImageRoot) {
    this.rootView_ = rootView_;
    this.Everything = Everything;
    this.btnAcceptFriendRequest = btnAcceptFriendRequest;
    this.btnChat = btnChat;
    this.btnDeleteFriendRequest = btnDeleteFriendRequest;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.btnSend2 = btnSend2;
    this.cardView = cardView;
    this.ivFeedCenter = ivFeedCenter;
    this.ivTop = ivTop;
    this.ivUserName = ivUserName;
    this.ivUserProfile = ivUserProfile;
    this.ivUserProfileLink = ivUserProfileLink;
    this.rootView = rootView;
    this.vImageRoot = vImageRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FriendItemFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it only reads parent for layout params. Attaching happens below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.friend_item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendItemFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Everything;
      LinearLayout Everything = rootView.findViewById(id);
      if (Everything == null) {
        break missingId;
      }

      id = R.id.btnAcceptFriendRequest;
      Button btnAcceptFriendRequest = rootView.findViewById(id);
      if (btnAcceptFriendRequest == null) {
        break missingId;
      }

      id = R.id.btnChat;
      ImageButton btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnDeleteFriendRequest;
      Button btnDeleteFriendRequest = rootView.findViewById(id);
      if (btnDeleteFriendRequest == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSend2;
      TextView btnSend2 = rootView.findViewById(id);
      if (btnSend2 == null) {
        break missingId;
      }

      // The id here is card_view while the field is cardView, so searching the layout for the
      // field name finds nothing.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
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

      // A cast with no lookup: it throws ClassCastException if the root is not a FrameLayout, and
      // it does so before vImageRoot is checked.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.vImageRoot;
      RelativeLayout vImageRoot = rootView.findViewById(id);
      if (vImageRoot == null) {
        break missingId;
      }

      return new FriendItemFeedBinding((FrameLayout) rootView, Everything, btnAcceptFriendRequest,
          btnChat, btnDeleteFriendRequest, btnMore, btnSend, btnSend2, cardView, ivFeedCenter, ivTop,
          ivUserName, ivUserProfile, ivUserProfileLink, rootView_, vImageRoot);
    }
    // Only the first missing view in the order above is reported. For example, if btnChat and
    // vImageRoot are both absent, the message names btnChat and the eleven lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
