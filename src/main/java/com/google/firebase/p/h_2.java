package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class h_2 {

  public interface a<T> {
    String a(T t);
  }

  /**
   * Registers a version known up front as a ready value, so it needs no dependencies.
   */
  public static Component<?> a(String libraryName, String version) {
    return Component.intoSet(
        f_2.a(libraryName, version), f_2.class);
  }

  /**
   * The version is read from the Context at build time, so the component depends on Context.
   */
  public static Component<?> b(
      String libraryName, a<Context> versionExtractor) {
    return Component.intoSetBuilder(f_2.class)
        .add(Dependency.required(Context.class))
        .factory(g_2.b(libraryName, versionExtractor))
        .build();
  }

  /**
   * Uses a raw extractor type. The cast requires the container to supply a Context.
   */
  static f_2 access$1600(
      String libraryName, a versionExtractor, ComponentContainer container) {
    return f_2.a(
        libraryName, versionExtractor.a((Context) container.get(Context.class)));
  }
}
