package com.google.firebase.p;

/** A library name with its version, shown as name/version in the user agent. */
final class LibraryVersion {
  private final String libraryName;
  private final String version;

  private LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  static LibraryVersion create(String libraryName, String version) {
    return new LibraryVersion(libraryName, version);
  }

  String getLibraryName() {
    return libraryName;
  }

  String getVersion() {
    return version;
  }
}
