package com.google.firebase.p;

/**
 * Stateless shared factory that hands the container to c_2 for construction.
 */
final class b_2 implements com.google.firebase.components.ComponentFactory {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.ComponentFactory b() {
    return a;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return c_2.access$1600(container);
  }
}
