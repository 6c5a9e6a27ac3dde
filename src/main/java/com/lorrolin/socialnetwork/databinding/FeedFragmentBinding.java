/*
 * Holds typed references to the views of the feed_fragment layout so callers skip repeated
 * lookups. Either inflate overload creates the view tree and hands it to bind, which finds the
 * error text, the recycler view, the noPhotoYet layout and the progress bar by id and builds the
 * instance. bind can also be called on a tree inflated elsewhere. All fields are final and set
 * once in the private constructor, so an instance stays tied to the one tree it was built from.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

public final class FeedFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RecyclerView feedFragmentRecyclerView;

  @NonNull
  public final LinearLayout noPhotoYet;

  @NonNull
  public final ProgressBar progressBar;

  private FeedFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView errorText,
      @NonNull RecyclerView feedFragmentRecyclerView, @NonNull LinearLayout noPhotoYet,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.feedFragmentRecyclerView = feedFragmentRecyclerView;
    this.noPhotoYet = noPhotoYet;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only uses parent to build the root's layout params, and
    // attaching is done separately below. With attachToParent true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.feed_fragment_recycler_view;
      RecyclerView feedFragmentRecyclerView = rootView.findViewById(id);
      if (feedFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.noPhotoYet;
      LinearLayout noPhotoYet = rootView.findViewById(id);
      if (noPhotoYet == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast throws ClassCastException
      // if the tree's root is not a RelativeLayout.
      return new FeedFragmentBinding((RelativeLayout) rootView, errorText, feedFragmentRecyclerView,
          noPhotoYet, progressBar);
    }
    // Turns the numeric id into its resource name, in the form package:id/name. For example, if
    // error_text is found but feed_fragment_recycler_view is not, id still holds
    // R.id.feed_fragment_recycler_view and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
