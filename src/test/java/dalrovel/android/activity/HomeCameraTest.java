package dalrovel.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.KeyEvent;

import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lorrolin.common.SessionManager;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.activity.AllPhotosActivity;
import com.lorrolin.socialnetwork.activity.DeviceCamera2;
import com.lorrolin.socialnetwork.utils.ExampleBottomSheetDialog;
import com.lorrolin.socialnetwork.utils.ImportCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import dalrovel.android.R;
import dalrovel.android.activity.fragments.CameraPermissions;

/** The home camera: its permissions screen, the CameraX camera and the choices it offers. */
public class HomeCameraTest extends AppJobTest {

    private ActivityController<CameraMainActivity> controller;
    private CameraMainActivity home;
    private NavController nav;

    /** A signed-in user (widget pinned, so no popup) opens home on a device with one back camera. */
    private PermissionsRequest openHome() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics camera = shadowOf(back);
        camera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        camera.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        camera.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 640, 480));
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        for (int halFormat : new int[]{0x21, 0x22, 0x23}) { // BLOB (JPEG), IMPLEMENTATION_DEFINED, YCbCr_420_888
            sizes.addOutputSize(halFormat, new Size(640, 480)).addOutputSize(halFormat, new Size(320, 240));
        }
        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);

        signIn("ann");
        SessionManager.widgetPinned(app, true);
        controller = Robolectric.buildActivity(CameraMainActivity.class, new Intent(app, CameraMainActivity.class)).setup();
        home = controller.get();
        idle(1);
        next(); // only the permission request so far
        nav = ((NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
        return shadowOf(home).getLastRequestedPermission();
    }

    private void answer(PermissionsRequest request, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle(1);
    }

    @After
    public void releaseCameraX() throws Exception {
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get();
    }

    @Test
    public void grantedPermissionOpensTheBackCameraForThePreview() throws Exception {
        PermissionsRequest asked = openHome();
        assertArrayEquals(CameraPermissions.getPermissions(), asked.requestedPermissions);
        assertEquals(R.id.permissions_fragment, nav.getCurrentDestination().getId());

        answer(asked, PackageManager.PERMISSION_GRANTED);
        assertEquals(R.id.camera_fragment, nav.getCurrentDestination().getId());
        assertTrue(home.findViewById(R.id.view_finder).isShown());

        ProcessCameraProvider cameraX = ProcessCameraProvider.getInstance(app).get();
        LiveData<CameraState> state = cameraX.getAvailableCameraInfos().get(0).getCameraState();
        waitFor(() -> state.getValue() != null && state.getValue().getType() == CameraState.Type.OPEN);
        assertEquals(CameraState.Type.OPEN, state.getValue().getType());
        // Volume-down is kept from the system and goes to the camera's shutter.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void refusedPermissionSaysSoStaysAndOffersTheDeviceCamera() {
        answer(openHome(), PackageManager.PERMISSION_DENIED);
        assertEquals(home.getString(R.string.text_permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.permissions_fragment, nav.getCurrentDestination().getId());

        ExampleBottomSheetDialog sheet = (ExampleBottomSheetDialog) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager().findFragmentByTag("import");
        sheet.getDialog().findViewById(R.id.linearCamera).performClick();
        Intent camera = next();
        assertEquals(DeviceCamera2.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra(DeviceCamera2.ARG_IS_CAMERA, false));
        assertTrue(home.isFinishing());
    }

    /** The import choices that the camera's gallery button shows. */
    private Dialog importChoices() {
        answer(openHome(), PackageManager.PERMISSION_GRANTED);
        home.findViewById(R.id.photo_view_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void galleryButtonOffersTheImportChoicesAndOpensTheGallery() {
        Dialog choices = importChoices();
        assertTrue(choices instanceof ImportCustomDialog);

        choices.findViewById(R.id.importImgGif).performClick();
        assertEquals(AllPhotosActivity.class.getName(), nextClass());
        assertFalse(choices.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theChoiceOfTheMissingTenorModuleOnlyCloses() {
        Dialog choices = importChoices();
        choices.findViewById(R.id.importTenor).performClick();
        assertFalse(choices.isShowing());
        assertNull(next());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cameraWithoutThePermissionGoesBackToAskForIt() {
        PermissionsRequest first = openHome();
        answer(first, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        idle(1);
        assertEquals(R.id.permissions_fragment, nav.getCurrentDestination().getId());
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
    }
}
