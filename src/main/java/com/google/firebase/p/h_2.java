package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.q;

public class h_2 {

  public interface a<T> {
    String a(T t);
  }

  /**
   * Registers a version known up front as a ready value, so it needs no dependencies.
   */
  public static com.google.firebase.components.d_2<?> a(String libraryName, String version) {
    return com.google.firebase.components.d_2.g(
        f_2.a(libraryName, version), f_2.class);
  }

  /**
   * The version is read from the Context at build time, so the component depends on Context.
   */
  public static com.google.firebase.components.d_2<?> b(
      String libraryName, a<Context> versionExtractor) {
    return com.google.firebase.components.d_2.h(f_2.class)
        .b(q.i(Context.class))
        .f(g_2.b(libraryName, versionExtractor))
        .d();
  }

  /**
   * Uses a raw extractor type. The cast requires the container to supply a Context.
   */
  static f_2 access$1600(
      String libraryName, a versionExtractor, com.google.firebase.components.e_2 container) {
    return f_2.a(
        libraryName, versionExtractor.a((Context) container.a(Context.class)));
  }
}
