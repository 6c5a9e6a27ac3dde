package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

  public interface VersionExtractor<T> {
    String extract(T t);
  }

  /**
   * Registers a version known up front as a ready value, so it needs no dependencies.
   */
  public static Component<?> create(String libraryName, String version) {
    return Component.intoSet(
        LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }

  /**
   * The version is read from the Context at build time, so the component depends on Context.
   */
  public static Component<?> fromContext(
      String libraryName, VersionExtractor<Context> versionExtractor) {
    return Component.intoSetBuilder(LibraryVersion.class)
        .add(Dependency.required(Context.class))
        .factory(LibraryVersionFactory.of(libraryName, versionExtractor))
        .build();
  }

  /**
   * Uses a raw extractor type. The cast requires the container to supply a Context.
   */
  static LibraryVersion fromContainer(
      String libraryName, VersionExtractor versionExtractor, ComponentContainer container) {
    return LibraryVersion.create(
        libraryName, versionExtractor.extract((Context) container.get(Context.class)));
  }
}
