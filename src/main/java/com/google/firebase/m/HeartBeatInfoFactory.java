package com.google.firebase.m;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless shared factory that hands the container to DefaultHeartBeatInfo for construction.
 */
final class HeartBeatInfoFactory implements ComponentFactory {
  private static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

  private HeartBeatInfoFactory() {}

  public static ComponentFactory instance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return DefaultHeartBeatInfo.fromContainer(container);
  }
}
