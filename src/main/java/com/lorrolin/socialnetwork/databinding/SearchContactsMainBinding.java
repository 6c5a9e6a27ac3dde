/*
 * Binds the search_contacts_main layout, a CoordinatorLayout root, to four typed children: an
 * AppBarLayout, a ProgressBar, a RecyclerView and a toolbar held as a plain View. Both inflate
 * overloads build the tree and pass its root to bind. bind looks up the children by id in field
 * order and returns a binding only when all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class SearchContactsMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFeedContact;

  /**
   * Kept as a plain View, so toolbar-specific methods need a cast.
   */
  @NonNull
  public final View toolbarContact;

  /**
   * Private, so every instance comes from bind with all four children already resolved.
   */
  private SearchContactsMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFeedContact, @NonNull View toolbarContact) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.progressBar = progressBar;
    this.rvFeedContact = rvFeedContact;
    this.toolbarContact = toolbarContact;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContactsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContactsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; false keeps the returned view as the layout's
    // root, which bind expects.
    View root = inflater.inflate(R.layout.search_contacts_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContactsMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // If appBarLayout and toolbarContact were both missing, the message would name appBarLayout,
      // since the first null leaves the block before id moves on.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFeedContact;
      RecyclerView rvFeedContact = rootView.findViewById(id);
      if (rvFeedContact == null) {
        break missingId;
      }

      id = R.id.toolbarContact;
      View toolbarContact = rootView.findViewById(id);
      if (toolbarContact == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes last, so a wrong root type surfaces as ClassCastException
      // only after every child lookup passed.
      return new SearchContactsMainBinding((CoordinatorLayout) rootView, appBarLayout, progressBar,
          rvFeedContact, toolbarContact);
    }
    // Converts the failed int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
