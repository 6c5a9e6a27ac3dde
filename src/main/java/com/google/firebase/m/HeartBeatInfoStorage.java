package com.google.firebase.m;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last heartbeat time per tag, and under a global key, in SharedPreferences. A heartbeat
 * is due when its key has no time yet or its time is at least a day old; a due check stores the
 * new time.
 */
class HeartBeatInfoStorage {
  private static HeartBeatInfoStorage instance;
  private final SharedPreferences sharedPreferences;

  HeartBeatInfoStorage(SharedPreferences preferences) {
    this.sharedPreferences = preferences;
  }

  static synchronized HeartBeatInfoStorage getInstance(Context context) {
    if (instance == null) {
      instance = new HeartBeatInfoStorage(context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE));
    }
    return instance;
  }

  synchronized boolean shouldSendGlobalHeartBeat(long millis) {
    return shouldSendSdkHeartBeat("fire-global", millis);
  }

  synchronized boolean shouldSendSdkHeartBeat(String heartBeatTag, long millis) {
    if (sharedPreferences.contains(heartBeatTag) && millis - sharedPreferences.getLong(heartBeatTag, -1) < 24 * 60 * 60 * 1000L) {
      return false;
    }
    sharedPreferences.edit().putLong(heartBeatTag, millis).apply();
    return true;
  }
}
