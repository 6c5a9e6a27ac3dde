package dalrovel.android.activity.fragments;

import android.Manifest;

/** Keep all permissions for camera in one place. */
public final class CameraPermissions {
  /**
   * Holds only the camera permission; add further camera permissions here.
   */
  private static final String[] permissions = {Manifest.permission.CAMERA};

  public static final String[] getPermissions() {
    return permissions;
  }
}
