package com.google.firebase.p;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide registry of library versions that are not injected as components; c_2 appends them
 * to the user agent.
 */
public class d_2 {
  private static final d_2 a = new d_2();
  private final Set<f_2> b = new HashSet<>();

  public static d_2 a() {
    return a;
  }

  /** The live set of registered versions. */
  Set<f_2> b() {
    return b;
  }
}
