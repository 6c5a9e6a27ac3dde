package com.google.firebase.m;

import android.content.Context;

/**
 * Defers creating the storage object to each get() call, using the stored context.
 */
final class StorageProvider implements com.google.firebase.inject.Provider {
  private final Context context;

  private StorageProvider(Context context) {
    this.context = context;
  }

  public static com.google.firebase.inject.Provider of(Context context) {
    return new StorageProvider(context);
  }

  @Override
  public Object get() {
    return DefaultHeartBeatInfo.storage(context);
  }
}
