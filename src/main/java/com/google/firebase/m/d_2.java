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

public class d_2 implements HeartBeatInfo {
  private static final ThreadFactory a_4 = c_2.a();
  private Provider<g_2> b;
  private final Set<e_2> c;
  private final Executor d;

  /**
   * At most one worker thread, started on demand and dropped after 30 idle seconds. The unbounded
   * queue holds waiting tasks instead of rejecting them.
   */
  d_2(Context context, Set<e_2> providers) {
    this(
        new Lazy(com.google.firebase.m.a.a(context)),
        providers,
        new ThreadPoolExecutor(
            0,
            /* maximumPoolSize= */ 1,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            a_4));
  }

  d_2(
      Provider<g_2> storageProvider, Set<e_2> providers, Executor executor) {
    this.b = storageProvider;
    this.c = providers;
    this.d = executor;
  }

  /**
   * Declares the Context and the e_2 set that access$1600 reads from the container.
   */
  public static Component<HeartBeatInfo> b() {
    return Component.builder(HeartBeatInfo.class)
        .add(Dependency.required(Context.class))
        .add(Dependency.setOf(e_2.class))
        .factory(b_2.b())
        .build();
  }

  static HeartBeatInfo access$1600(ComponentContainer container) {
    return new d_2(container.get(Context.class), container.setOf(e_2.class));
  }

  static g_2 access$1700(Context context) {
    return g_2.a(context);
  }

  // Creates the worker thread used by the heartbeat executor.
  static Thread access$1800(Runnable runnable) {
    return new Thread(runnable, "heartbeat-information-executor");
  }

  @Override
  public HeartBeat getHeartBeatCode(String heartBeatTag) {
    // One timestamp feeds both checks, so the SDK and global decisions use the same moment.
    long currentTime = System.currentTimeMillis();
    boolean shouldSendSdkHeartBeat =
        this.b.get().d(heartBeatTag, currentTime);
    boolean shouldSendGlobalHeartBeat =
        this.b.get().c(currentTime);
    // The combined case must be tested first, or a call with both due would return only GLOBAL.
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
