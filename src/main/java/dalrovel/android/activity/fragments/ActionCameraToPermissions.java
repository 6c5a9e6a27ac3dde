/*
 * Builds navigation directions with no arguments for the action resource
 * R.id.action_camera_to_permissions; each call returns a new ActionOnlyNavDirections.
 */
package dalrovel.android.activity.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import dalrovel.android.R;

public class ActionCameraToPermissions {
  public static NavDirections getActionCameraToPermissions(
      ) {
    return new ActionOnlyNavDirections(R.id.action_camera_to_permissions);
  }
}
