package com.google.firebase.m;

import java.util.concurrent.ThreadFactory;

/**
 * Stateless shared thread factory that hands each runnable to DefaultHeartBeatInfo for its worker thread.
 */
final class WorkerThreadFactory implements ThreadFactory {
  private static final WorkerThreadFactory INSTANCE = new WorkerThreadFactory();

  private WorkerThreadFactory() {}

  public static ThreadFactory instance() {
    return INSTANCE;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    return DefaultHeartBeatInfo.newWorkerThread(runnable);
  }
}
