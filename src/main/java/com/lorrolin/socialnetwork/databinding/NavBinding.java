/*
 * Wraps the nav layout, whose root is itself a BottomNavigationView, so bind does no id lookups.
 * It rejects a null view, casts the one it is given, and stores it twice, so getRoot and
 * bottomNavigation return the same object.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolin.socialnetwork.R;

/**
   A view binding represents a binding between a view layout file and the actual views within that
   file.
   */
public final class NavBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private NavBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent, which
    // is the view bind needs; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other class fails here with ClassCastException.
    BottomNavigationView bottomNavigation = (BottomNavigationView) rootView;

    return new NavBinding((BottomNavigationView) rootView, bottomNavigation);
  }
}
