package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.socialnetwork.R;

public final class ContactItemFeedBinding {
  /**
   * Private copy of the root returned by getRoot and getRootLayout; the public rootView field
   * holds the same object.
   */
  private final FrameLayout rootView_;

  public final LinearLayout Everything;

  public final ImageButton btnChat;

  public final CardView cardView;

  public final ImageView ivFeedCenter;

  public final RelativeLayout ivTop;

  public final TextView ivUserName;

  public final TextView ivUserPhoneNumber;

  public final ImageView ivUserProfile;

  public final LinearLayout ivUserProfileLink;

  public final TextView likeName;

  public final LinearLayout overlay;

  /**
   * Always the same object as rootView_, since bind passes the one root for both constructor
   * parameters.
   */
  public final FrameLayout rootView;

  public final RecyclerView rvPhotosLikes;

  public final FrameLayout vImageRoot;

  /**
   * The first parameter fills the private rootView_, while rootView2 fills the public rootView
   * field.
   */
  private ContactItemFeedBinding(FrameLayout rootView, LinearLayout Everything,
      ImageButton btnChat, CardView cardView, ImageView ivFeedCenter, RelativeLayout ivTop,
      TextView ivUserName, TextView ivUserPhoneNumber, ImageView ivUserProfile,
      LinearLayout ivUserProfileLink, TextView likeName, LinearLayout overlay,
      FrameLayout rootView2, RecyclerView rvPhotosLikes, FrameLayout vImageRoot) {
    this.rootView_ = rootView;
    this.Everything = Everything;
    this.btnChat = btnChat;
    this.cardView = cardView;
    this.ivFeedCenter = ivFeedCenter;
    this.ivTop = ivTop;
    this.ivUserName = ivUserName;
    this.ivUserPhoneNumber = ivUserPhoneNumber;
    this.ivUserProfile = ivUserProfile;
    this.ivUserProfileLink = ivUserProfileLink;
    this.likeName = likeName;
    this.overlay = overlay;
    this.rootView = rootView2;
    this.rvPhotosLikes = rvPhotosLikes;
    this.vImageRoot = vImageRoot;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView_;
  }

  public static ContactItemFeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for parent.addView; inflating with false
   * still lets the inflater use parent for the root's layout params.
   */
  public static ContactItemFeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout containing every listed id; findViewById also matches the root
   * itself.
   */
  public static ContactItemFeedBinding bind(View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that failed, and the
      // order fixes which one is reported when several are missing.
      id = R.id.Everything;
      LinearLayout Everything = rootView.findViewById(id);
      if (Everything == null) {
        break missingId;
      }

      id = R.id.btnChat;
      ImageButton btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      // The layout id card_view is stored in the field cardView.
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

      id = R.id.ivUserPhoneNumber;
      TextView ivUserPhoneNumber = rootView.findViewById(id);
      if (ivUserPhoneNumber == null) {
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

      // The root is reused rather than looked up; if it is not a FrameLayout this cast throws
      // ClassCastException, but only after the eleven earlier lookups succeed.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.rvPhotosLikes;
      RecyclerView rvPhotosLikes = rootView.findViewById(id);
      if (rvPhotosLikes == null) {
        break missingId;
      }

      id = R.id.vImageRoot;
      FrameLayout vImageRoot = rootView.findViewById(id);
      if (vImageRoot == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the root goes into both rootView_
      // and rootView.
      return new ContactItemFeedBinding((FrameLayout) rootView, Everything, btnChat, cardView,
          ivFeedCenter, ivTop, ivUserName, ivUserPhoneNumber, ivUserProfile, ivUserProfileLink,
          likeName, overlay, rootView2, rvPhotosLikes, vImageRoot);
    }
    // A layout without btnChat yields a message ending in a resource name of the form
    // package:id/btnChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
