package com.google.firebase.m;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last heartbeat time per tag, and under a global key, in SharedPreferences. A heartbeat
 * is due when its key has no time yet or its time is at least a day old; a due check stores the
 * new time.
 */
class g_2 {
  private static g_2 a;
  private final SharedPreferences b;

  g_2(SharedPreferences preferences) {
    this.b = preferences;
  }

  static synchronized g_2 a(Context context) {
    if (a == null) {
      a = new g_2(context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE));
    }
    return a;
  }

  synchronized boolean c(long millis) {
    return d("fire-global", millis);
  }

  synchronized boolean d(String heartBeatTag, long millis) {
    if (b.contains(heartBeatTag) && millis - b.getLong(heartBeatTag, -1) < 24 * 60 * 60 * 1000L) {
      return false;
    }
    b.edit().putLong(heartBeatTag, millis).apply();
    return true;
  }
}
