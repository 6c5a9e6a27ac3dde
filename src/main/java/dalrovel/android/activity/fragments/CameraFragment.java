package dalrovel.android.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.utils.ImportCustomDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dalrovel.android.R;
import dalrovel.android.activity.CameraMainActivity;

/**
 * The home camera: the CameraX preview of the back camera. The shutter button, or a volume-down
 * press that CameraMainActivity broadcasts as "key_event_action", takes a photo into
 * getStorageDirectory and opens it in the main core activity; the gallery button offers the
 * import choices. Without the camera permissions it goes back to the permissions screen.
 */
public class CameraFragment extends Fragment {

    private static final String TAG = "CameraFragment";

    private PreviewView viewFinder;
    private View shutter;
    private ImageCapture imageCapture;
    private ExecutorService cameraExecutor;

    private final BroadcastReceiver volumeDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("key_event_extra", KeyEvent.KEYCODE_UNKNOWN) == KeyEvent.KEYCODE_VOLUME_DOWN) {
                shutter.performClick();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (!PermissionsFragment.hasPermissions(requireContext())) {
            NavHostFragment.findNavController(this).navigate(ActionCameraToPermissions.getActionCameraToPermissions());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraExecutor = Executors.newSingleThreadExecutor();
        viewFinder = view.findViewById(R.id.view_finder);
        shutter = view.findViewById(R.id.camera_capture_button);
        shutter.setOnClickListener(v -> takePhoto());
        view.findViewById(R.id.photo_view_button).setOnClickListener(v -> new ImportCustomDialog(requireActivity()).show());
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(volumeDownReceiver, new IntentFilter("key_event_action"));
        viewFinder.post(this::bindCamera);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(volumeDownReceiver);
        cameraExecutor.shutdown();
    }

    private void bindCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
        future.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = future.get();
                Preview preview = new Preview.Builder().build();
                ImageCapture capture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build();
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA, preview, capture);
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
                imageCapture = capture;
            } catch (Exception e) {
                Log.e(TAG, "the camera can't be bound", e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }
        File photoFile = new File(CameraMainActivity.Companion.getStorageDirectory(requireContext()),
                "photo_" + System.currentTimeMillis() + ".jpg");
        imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(photoFile).build(), cameraExecutor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        viewFinder.post(() -> Utils.proccessPhoto(Uri.fromFile(photoFile), requireActivity(), null));
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        Log.e(TAG, "the photo was not taken", exception);
                    }
                });
    }
}
