package dalrovel.android.activity.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lorrolin.socialnetwork.activity.AllPhotosActivity;
import com.lorrolin.socialnetwork.activity.DeviceCamera2;
import com.lorrolin.socialnetwork.utils.ExampleBottomSheetDialog;

import dalrovel.android.R;

/**
 * The home camera's first screen: asks for CameraPermissions and goes on to the camera once they
 * are granted. Refused, it says so and stays, offering the gallery or the device camera instead.
 */
public class PermissionsFragment extends Fragment implements ExampleBottomSheetDialog.BottomSheetListener {

    private static final int PERMISSIONS_REQUEST_CODE = 10;

    public static boolean hasPermissions(Context context) {
        for (String permission : CameraPermissions.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requireActivity().isFinishing()) {
            // A home that is already leaving (e.g. for registration) asks nothing.
            return;
        }
        if (hasPermissions(requireContext())) {
            NavHostFragment.findNavController(this).navigate(ActionPermissionsToCamera.getActionPermissionsToCamera());
        } else {
            requestPermissions(CameraPermissions.getPermissions(), PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        if (hasPermissions(requireContext())) {
            NavHostFragment.findNavController(this).navigate(ActionPermissionsToCamera.getActionPermissionsToCamera());
        } else {
            Toast.makeText(requireContext(), R.string.text_permission_denied, Toast.LENGTH_LONG).show();
            ExampleBottomSheetDialog sheet = new ExampleBottomSheetDialog();
            sheet.setBottomSheetListener(this);
            sheet.show(getParentFragmentManager(), "import");
        }
    }

    @Override
    public void onCameraClicked() {
        DeviceCamera2.startDeviceCamera(requireActivity(), true);
    }

    @Override
    public void onGalleryClicked() {
        AllPhotosActivity.startAllPhotosActivity(requireActivity());
    }
}
