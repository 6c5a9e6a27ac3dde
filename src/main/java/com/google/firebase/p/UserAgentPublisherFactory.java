package com.google.firebase.p;

/**
 * Stateless shared factory that hands the container to DefaultUserAgentPublisher for construction.
 */
final class UserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {
  private static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  private UserAgentPublisherFactory() {}

  public static com.google.firebase.components.ComponentFactory instance() {
    return INSTANCE;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return DefaultUserAgentPublisher.fromContainer(container);
  }
}
