package com.google.firebase.p;

/**
 * Holds a library name and an extractor. The version is computed only when the container builds
 * the component.
 */
final class LibraryVersionFactory implements com.google.firebase.components.ComponentFactory {
  private final String name;
  private final LibraryVersionComponent.VersionExtractor extractor;

  private LibraryVersionFactory(String name, LibraryVersionComponent.VersionExtractor extractor) {
    this.name = name;
    this.extractor = extractor;
  }

  public static com.google.firebase.components.ComponentFactory of(
      String name, LibraryVersionComponent.VersionExtractor extractor) {
    return new LibraryVersionFactory(name, extractor);
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return LibraryVersionComponent.fromContainer(name, extractor, container);
  }
}
