package com.google.firebase.p;

/** A library name with its version, shown as name/version in the user agent. */
final class f_2 {
  private final String a;
  private final String b;

  private f_2(String libraryName, String version) {
    this.a = libraryName;
    this.b = version;
  }

  static f_2 a(String libraryName, String version) {
    return new f_2(libraryName, version);
  }

  String b() {
    return a;
  }

  String c() {
    return b;
  }
}
