package com.google.firebase.m;

import java.util.concurrent.ThreadFactory;

/**
 * Stateless shared thread factory that hands each runnable to d_2 for its worker thread.
 */
final class c_2 implements ThreadFactory {
  private static final c_2 a = new c_2();

  private c_2() {}

  public static ThreadFactory a() {
    return a;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return d_2.access$1800(runnable);
  }
}
