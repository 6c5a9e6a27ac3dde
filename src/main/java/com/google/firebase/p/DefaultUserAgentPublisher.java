package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
  private final String injectedUserAgent;
  private final GlobalLibraryVersionRegistrar registrar;

  /**
   * The injected set is formatted once here. Later changes to that set are not reflected.
   */
  DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registry) {
    this.injectedUserAgent = toUserAgent(set);
    this.registrar = registry;
  }

  public static Component<UserAgentPublisher> component() {
    return Component.builder(UserAgentPublisher.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(UserAgentPublisherFactory.instance())
        .build();
  }

  static UserAgentPublisher fromContainer(ComponentContainer container) {
    return new DefaultUserAgentPublisher(
        container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }

  @Override
  public String getUserAgent() {
    // The registry is re-read on every call. When it is empty, no trailing space is added.
    if (registrar.getRegisteredVersions().isEmpty()) {
      return injectedUserAgent;
    }
    // Example: injected "a/1 b/2" plus registry entry c at 3 gives "a/1 b/2 c/3".
    return injectedUserAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
  }

  /**
   * Formats entries as name/version separated by single spaces, in the set's iteration order. An
   * empty set yields "".
   */
  private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
      LibraryVersion libraryVersion = iterator.next();
      builder.append(libraryVersion.getLibraryName());
      builder.append('/');
      builder.append(libraryVersion.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
