/*
 * Binds the item_feed_loader layout, whose LinearLayout root holds one required ProgressBar under
 * the ID feedProgressBar. Both inflate overloads pass the inflated root to bind. bind returns a
 * binding or throws, naming that ID.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

public final class ItemFeedLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar feedProgressBar;

  private ItemFeedLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar feedProgressBar) {
    this.rootView = rootView;
    this.feedProgressBar = feedProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_feed_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedLoaderBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports feedProgressBar.
    missingId: {
      id = R.id.feedProgressBar;
      ProgressBar feedProgressBar = rootView.findViewById(id);
      if (feedProgressBar == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-ID error.
      return new ItemFeedLoaderBinding((LinearLayout) rootView, feedProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
