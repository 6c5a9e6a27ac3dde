package com.google.firebase.p;

/**
 * Holds a library name and an extractor. The version is computed only when the container builds
 * the component.
 */
final class g_2 implements com.google.firebase.components.ComponentFactory {
  private final String a;
  private final h_2.a b;

  private g_2(String name, h_2.a extractor) {
    this.a = name;
    this.b = extractor;
  }

  public static com.google.firebase.components.ComponentFactory b(String name, h_2.a extractor) {
    return new g_2(name, extractor);
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return h_2.access$1600(a, b, container);
  }
}
