package com.google.firebase.p;

public final class KotlinDetector {

  /** Return the runtime's version, or null when the runtime is absent. */
  public static String detectVersion() {
    // Only class-loading failure is caught. Other errors still propagate.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
