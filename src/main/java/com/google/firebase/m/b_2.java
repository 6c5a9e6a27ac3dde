package com.google.firebase.m;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless shared factory that hands the container to d_2 for construction.
 */
final class b_2 implements ComponentFactory {
  private static final b_2 a = new b_2();

  private b_2() {}

  public static ComponentFactory b() {
    return a;
  }

  @Override
  public Object create(ComponentContainer container) {
    return d_2.access$1600(container);
  }
}
