/*
 * Decides which kind of heartbeat to report for a tag by asking storage whether an SDK heartbeat
 * and a global heartbeat are due at the current time, then folding the two answers into one
 * HeartBeat value. The component container builds instances through component() and fromContainer,
 * which pass the Context and the consumer set into the constructor chain. Storage is reached
 * through a provider that is fetched on each lookup.
 */
package com.google.firebase.m;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultHeartBeatInfo implements HeartBeatInfo {
  /**
   * Static, so one factory serves the executors of every instance built by the Context
   * constructor.
   */
  private static final ThreadFactory THREAD_FACTORY = WorkerThreadFactory.instance();
  private Provider<HeartBeatInfoStorage> storageProvider;
  private final Set<HeartBeatConsumer> consumers;
  private final Executor backgroundExecutor;

  /**
   * Zero core threads, a maximum of one and an unbounded LinkedBlockingQueue mean that at most one
   * worker runs. Extra tasks wait in the queue instead of being rejected, and the worker ends
   * after 30 idle seconds.
   */
  DefaultHeartBeatInfo(Context context, Set<HeartBeatConsumer> providers) {
    this(
        new Lazy(StorageProvider.of(context)),
        providers,
        new ThreadPoolExecutor(
            0,
            /* maximumPoolSize= */ 1,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            THREAD_FACTORY));
  }

  /**
   * Takes every collaborator directly, so a caller can supply its own storage provider and
   * executor.
   */
  DefaultHeartBeatInfo(
      Provider<HeartBeatInfoStorage> storageProvider, Set<HeartBeatConsumer> providers, Executor executor) {
    this.storageProvider = storageProvider;
    this.consumers = providers;
    this.backgroundExecutor = executor;
  }

  /**
   * Declares the Context and the HeartBeatConsumer set that fromContainer reads from the container.
   */
  public static Component<HeartBeatInfo> component() {
    return Component.builder(HeartBeatInfo.class)
        .add(Dependency.required(Context.class))
        .add(Dependency.setOf(HeartBeatConsumer.class))
        .factory(HeartBeatInfoFactory.instance())
        .build();
  }

  /**
   * Container factory path: it looks up the required Context and the declared consumer set.
   */
  static HeartBeatInfo fromContainer(ComponentContainer container) {
    return new DefaultHeartBeatInfo(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
  }

  static HeartBeatInfoStorage storage(Context context) {
    return HeartBeatInfoStorage.getInstance(context);
  }

  // Creates the worker thread used by the heartbeat executor.
  static Thread newWorkerThread(Runnable runnable) {
    // Every worker gets the same fixed name, which makes it identifiable in thread dumps.
    return new Thread(runnable, "heartbeat-information-executor");
  }

  @Override
  public HeartBeat getHeartBeatCode(String heartBeatTag) {
    // The clock is read once, so both storage checks judge the same instant.
    long currentTime = System.currentTimeMillis();
    boolean shouldSendSdkHeartBeat =
        this.storageProvider.get().shouldSendSdkHeartBeat(heartBeatTag, currentTime);
    boolean shouldSendGlobalHeartBeat =
        this.storageProvider.get().shouldSendGlobalHeartBeat(currentTime);
    // The both-true case is tested first; without it, a tag due for both would fall into the
    // GLOBAL branch. For example, sdk=true and global=false gives SDK, and false with false gives
    // NONE.
    if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
      return HeartBeat.COMBINED;
    } else if (shouldSendGlobalHeartBeat) {
      return HeartBeat.GLOBAL;
    } else if (shouldSendSdkHeartBeat) {
      return HeartBeat.SDK;
    } else {
      return HeartBeat.NONE;
    }
  }
}
