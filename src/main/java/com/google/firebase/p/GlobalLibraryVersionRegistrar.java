package com.google.firebase.p;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide registry of library versions that are not injected as components; DefaultUserAgentPublisher appends them
 * to the user agent.
 */
public class GlobalLibraryVersionRegistrar {
  private static final GlobalLibraryVersionRegistrar INSTANCE =
      new GlobalLibraryVersionRegistrar();
  private final Set<LibraryVersion> versions = new HashSet<>();

  public static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  /** The live set of registered versions. */
  Set<LibraryVersion> getRegisteredVersions() {
    return versions;
  }
}
