/*
 * Binds the notification_main layout, a LinearLayout root, to five typed child views: two kinds of
 * layout container, a ListView, an error TextView and a toolbar held as a plain View. Both inflate
 * overloads end in bind, which resolves the children by id in field order. bind either builds the
 * binding or throws a NullPointerException naming the first id not found, so a binding exists only
 * when all five are present. The fields are final and keep the views found at bind time.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class NotificationMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ScrollView exceptionHandlingLayout;

  @NonNull
  public final LinearLayout noPhotoYet;

  @NonNull
  public final ListView notListView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View notToolbar;

  /**
   * Private, so only bind creates instances, and then only after every lookup has returned
   * non-null.
   */
  private NotificationMainBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull ScrollView exceptionHandlingLayout, @NonNull LinearLayout noPhotoYet,
      @NonNull ListView notListView, @NonNull View notToolbar) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.exceptionHandlingLayout = exceptionHandlingLayout;
    this.noPhotoYet = noPhotoYet;
    this.notListView = notListView;
    this.notToolbar = notToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; returning the inflated root rather than the parent
    // is what lets bind search the right tree.
    View root = inflater.inflate(R.layout.notification_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both error_text and not_toolbar were absent,
      // the message names error_text, because the first null breaks out before later ids are
      // assigned.
      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.exception_handling_layout;
      ScrollView exceptionHandlingLayout = rootView.findViewById(id);
      if (exceptionHandlingLayout == null) {
        break missingId;
      }

      id = R.id.noPhotoYet;
      LinearLayout noPhotoYet = rootView.findViewById(id);
      if (noPhotoYet == null) {
        break missingId;
      }

      id = R.id.notListView;
      ListView notListView = rootView.findViewById(id);
      if (notListView == null) {
        break missingId;
      }

      id = R.id.not_toolbar;
      View notToolbar = rootView.findViewById(id);
      if (notToolbar == null) {
        break missingId;
      }

      return new NotificationMainBinding((LinearLayout) rootView, errorText, exceptionHandlingLayout,
          noPhotoYet, notListView, notToolbar);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message reads
    // as a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
