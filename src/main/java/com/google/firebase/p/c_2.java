package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements UserAgentPublisher {
  private final String a;
  private final d_2 b;

  /**
   * The injected set is formatted once here. Later changes to that set are not reflected.
   */
  c_2(Set<f_2> set, d_2 registry) {
    this.a = d(set);
    this.b = registry;
  }

  public static Component<UserAgentPublisher> b() {
    return Component.builder(UserAgentPublisher.class)
        .add(Dependency.setOf(f_2.class))
        .factory(b_2.b())
        .build();
  }

  static UserAgentPublisher access$1600(ComponentContainer container) {
    return new c_2(container.setOf(f_2.class), d_2.a());
  }

  @Override
  public String getUserAgent() {
    // The registry is re-read on every call. When it is empty, no trailing space is added.
    if (b.b().isEmpty()) {
      return a;
    }
    // Example: injected "a/1 b/2" plus registry entry c at 3 gives "a/1 b/2 c/3".
    return a + ' ' + d(b.b());
  }

  /**
   * Formats entries as name/version separated by single spaces, in the set's iteration order. An
   * empty set yields "".
   */
  private static String d(Set<f_2> libraryVersions) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<f_2> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
      f_2 libraryVersion = iterator.next();
      builder.append(libraryVersion.b());
      builder.append('/');
      builder.append(libraryVersion.c());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
