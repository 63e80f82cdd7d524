package com.google.firebase.z;

/**
 * Only a missing class is caught; any other error still propagates.
 */
public final class f_2 {

  // Returns null when the referenced class cannot be loaded.
  public static String a() {
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e1) {
      return null;
    }
  }
}
