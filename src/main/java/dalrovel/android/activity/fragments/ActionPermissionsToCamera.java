/*
 * Builds navigation directions with no arguments for the action resource
 * R.id.action_permissions_to_camera; each call returns a new ActionOnlyNavDirections.
 */
package dalrovel.android.activity.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import dalrovel.android.R;

public class ActionPermissionsToCamera {
  public static NavDirections getActionPermissionsToCamera(
      ) {
    return new ActionOnlyNavDirections(R.id.action_permissions_to_camera);
  }
}
