package com.google.firebase.m;

import android.content.Context;

/**
 * Defers creating the storage object to each get() call, using the stored context.
 */
final class a implements com.google.firebase.inject.Provider {
  private final Context a;

  private a(Context context) {
    this.a = context;
  }

  public static com.google.firebase.inject.Provider a(Context context) {
    return new a(context);
  }

  @Override
  public Object get() {
    return d_2.access$1700(a);
  }
}
