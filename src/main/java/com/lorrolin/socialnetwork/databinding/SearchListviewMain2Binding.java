/*
 * Binds the search_listview_main2 layout, a CoordinatorLayout root, to thirteen typed children: a
 * FloatingActionButton, six TextViews, a ProgressBar, two RecyclerViews, an EditText, a ListView
 * and an androidx Toolbar. Both inflate overloads build the tree and hand its root to bind. bind
 * looks up the ids in field order and either returns a binding with all thirteen views or throws a
 * NullPointerException naming the first id not found. Instances come only from bind, so no public
 * field is null.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class SearchListviewMain2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnCreate;

  /**
   * Held as a TextView, so only TextView and View methods apply without a cast.
   */
  @NonNull
  public final TextView btnFriendsList;

  @NonNull
  public final TextView btnFriendsRequestList;

  @NonNull
  public final TextView btnInviteFriends;

  @NonNull
  public final TextView btnShareLinkWithFriends;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTextRequest;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFeed;

  @NonNull
  public final RecyclerView rvFeedRequest;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ListView srchListItem1;

  /**
   * Typed as the androidx Toolbar class, so callers can use Toolbar methods directly.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and called only once bind has found every child; argument order must match the field
   * list.
   */
  private SearchListviewMain2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnCreate, @NonNull TextView btnFriendsList,
      @NonNull TextView btnFriendsRequestList, @NonNull TextView btnInviteFriends,
      @NonNull TextView btnShareLinkWithFriends, @NonNull TextView errorText,
      @NonNull TextView errorTextRequest, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFeed, @NonNull RecyclerView rvFeedRequest,
      @NonNull EditText searchEditText, @NonNull ListView srchListItem1, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnFriendsList = btnFriendsList;
    this.btnFriendsRequestList = btnFriendsRequestList;
    this.btnInviteFriends = btnInviteFriends;
    this.btnShareLinkWithFriends = btnShareLinkWithFriends;
    this.errorText = errorText;
    this.errorTextRequest = errorTextRequest;
    this.progressBar = progressBar;
    this.rvFeed = rvFeed;
    this.rvFeedRequest = rvFeedRequest;
    this.searchEditText = searchEditText;
    this.srchListItem1 = srchListItem1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListviewMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListviewMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root rather than the parent, so bind searches
    // the right tree; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.search_listview_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListviewMain2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Order fixes which id is reported: if error_text and toolbar were both absent, the message
      // names error_text, because the block exits at the first null.
      id = R.id.btnCreate;
      FloatingActionButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnFriendsList;
      TextView btnFriendsList = rootView.findViewById(id);
      if (btnFriendsList == null) {
        break missingId;
      }

      id = R.id.btnFriendsRequestList;
      TextView btnFriendsRequestList = rootView.findViewById(id);
      if (btnFriendsRequestList == null) {
        break missingId;
      }

      id = R.id.btnInviteFriends;
      TextView btnInviteFriends = rootView.findViewById(id);
      if (btnInviteFriends == null) {
        break missingId;
      }

      id = R.id.btnShareLinkWithFriends;
      TextView btnShareLinkWithFriends = rootView.findViewById(id);
      if (btnShareLinkWithFriends == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_text_request;
      TextView errorTextRequest = rootView.findViewById(id);
      if (errorTextRequest == null) {
        break missingId;
      }

      // R.id constants are shared across the app's layouts, but the lookup is limited to
      // rootView's subtree, so it finds only this layout's view with that id.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFeed;
      RecyclerView rvFeed = rootView.findViewById(id);
      if (rvFeed == null) {
        break missingId;
      }

      id = R.id.rvFeedRequest;
      RecyclerView rvFeedRequest = rootView.findViewById(id);
      if (rvFeedRequest == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.srch_list_item_1;
      ListView srchListItem1 = rootView.findViewById(id);
      if (srchListItem1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById is generic, so the assignment casts the result; a view under this id that is
      // not a Toolbar throws ClassCastException here rather than reaching the missing-id path.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups pass.
      return new SearchListviewMain2Binding((CoordinatorLayout) rootView, btnCreate, btnFriendsList,
          btnFriendsRequestList, btnInviteFriends, btnShareLinkWithFriends, errorText,
          errorTextRequest, progressBar, rvFeed, rvFeedRequest, searchEditText, srchListItem1,
          toolbar);
    }
    // getResourceName gives the full resource name for the int id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
