/*
 * Takes a photo with the system camera app, writing it to a file of its own, and passes the result
 * to the shared photo processing. On first creation it either opens the camera or asks for the
 * camera permission and continues after the answer. The photo's content URI is saved across
 * recreation, so the result can still be found. A cancelled shot deletes the file, and any path
 * that leaves without a photo opens a home screen class looked up by name.
 */
package com.lorrolin.socialnetwork.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorrolin.common.Utils;

import java.io.File;
import java.io.IOException;

public class DeviceCamera2 extends AppCompatActivity {
    private static final int CAMERA_REQUEST = 1888;
    private boolean permissionGranted = false;
    public static  String TEMP_PHOTO_FILE_NAME  = "photo_";

    String currentPhotoPath;
    public static final String ARG_IS_CAMERA = "isCamera";

    Uri mImageCaptureUri;

    private File createImageFile() throws IOException {

        // Create an image file
        File storageDir =
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile gives a unique name starting with "tmp" and ending in ".jpg" in the app's
        // external pictures directory; its path is stored in currentPhotoPath.
        File image = File.createTempFile(
                "tmp",  /*prefix*/
                ".jpg", /*suffix*/
                storageDir      /*directory*/
        );
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If the file cannot be created, the camera is not started and this activity goes
                // back, as a refused permission does.
                photoFile = createImageFile();
            } catch (IOException ex) {
                onBackPressed();
            }
            if (photoFile != null) {
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app; the camera app writes the full photo to this URI.
                mImageCaptureUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }

    public void initTempFile() {
        String state = Environment.getExternalStorageState();
    }


    public void showCamera() {
        dispatchTakePictureIntent();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the camera screen, sets the shared isHomeActivityOpened flag and finishes the caller.
     */
    public static void startDeviceCamera(Activity activity, boolean isCamera) {
        Intent intent = new Intent(activity, DeviceCamera2.class);
        intent.putExtra(DeviceCamera2.ARG_IS_CAMERA, isCamera);
        activity.startActivity(intent);
        Utils.isHomeActivityOpened = true;
        activity.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("startFromGallery", "startFromGallery----ggg=" + resultCode);
        // On success the photo goes to Utils.proccessPhoto and the method returns without opening
        // the home screen. Otherwise the file behind the URI is deleted. Results for any other
        // request code go straight to the home screen.
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == RESULT_OK) {
                Utils.proccessPhoto(mImageCaptureUri, this, null);
                return;
            }

            getContentResolver().delete(mImageCaptureUri, null, null);
        }
        openHomePage();
    }

    private void openHomePage() {
        try {
                Log.d("ffffffffffffff", "00000000000");
                // Resolves the class by name at runtime. If it is not found, the error is logged
                // and this activity stays open.
                Class homeClass = Class
                        .forName("dalrovel.android.activity.CameraMainActivity");
                Intent intent = new Intent(DeviceCamera2.this, homeClass);
                startActivity(intent);
                finish();
         } catch (ClassNotFoundException e) {
            Log.d("ffffffffffffff", "1111111111" + e.toString());
                e.printStackTrace();
            }
    }
    @Override
    public void onBackPressed() {
       // Back always goes to the home screen.
       openHomePage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only for the camera request code while the permission is held; a
        // refusal or any other code goes to the home screen.
        if (requestCode == CAMERA_REQUEST && hasCameraPermission()) {
            permissionGranted = true;
            dispatchTakePictureIntent();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the permission counts as granted. Without it, it is asked for first.
        permissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasCameraPermission();
        // Null saved state means a fresh start. On recreation the camera was already launched, so
        // only the URI is restored.
        if (savedInstanceState == null) {
            Log.d("eeeeee", "12356+null");
            if (permissionGranted) {
                showCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
            }
        } else {
            Log.d("eeeeee", "12356+not_null");
            mImageCaptureUri = savedInstanceState.getParcelable(MediaStore.EXTRA_OUTPUT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onActivityResult still has the URI if the activity is recreated while the
        // camera app is open.
        outState.putParcelable(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
    }
}
