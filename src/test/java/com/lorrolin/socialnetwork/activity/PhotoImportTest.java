package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.StoreManager;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

/** Taking a photo with the device camera, picking one from the gallery, and the local picture grid. */
public class PhotoImportTest extends AppJobTest {

    /** FileProvider keeps its roots for the process, but each Robolectric test has its own data folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** What a camera app or uCrop writes: a JPEG of the given size. */
    private static void jpeg(OutputStream out, int width, int height) throws IOException {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
    }

    private void assertEditorOpensWithAPicture(int width, int height, boolean fromCamera) {
        Intent editor = next();
        assertEquals(app.getString(R.string.main_core_activity), editor.getComponent().getClassName());
        assertEquals(fromCamera, editor.getBooleanExtra(AppConfig.ARG_IS_CAMERA, !fromCamera));
        assertEquals(!fromCamera, editor.getBooleanExtra(AppConfig.ARG_IS_GALLERY, fromCamera));
        Bitmap picture = StoreManager.getCurrentBitmap(app);
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
    }

    /** DeviceCamera2 as ImportCustomDialog starts it, on a device with a camera app; its permission question. */
    private PermissionsRequest openDeviceCamera(DeviceCamera2[] screen) {
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        screen[0] = open(DeviceCamera2.class, new Intent(app, DeviceCamera2.class).putExtra(DeviceCamera2.ARG_IS_CAMERA, true));
        return shadowOf(screen[0]).getLastRequestedPermission();
    }

    private IntentForResult grant(DeviceCamera2 screen, PermissionsRequest asked) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void deviceCameraAsksForTheCameraThenOpensTheEditorWithThePhoto() throws Exception {
        DeviceCamera2[] screen = new DeviceCamera2[1];
        PermissionsRequest asked = openDeviceCamera(screen);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        IntentForResult capture = grant(screen[0], asked);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        jpeg(app.getContentResolver().openOutputStream(output), 64, 48);
        shadowOf(screen[0]).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEditorOpensWithAPicture(64, 48, true);
        assertTrue(screen[0].isFinishing());
    }

    @Test
    public void refusedOrCancelledDeviceCameraGoesHomeAndDropsTheFile() throws Exception {
        DeviceCamera2[] refused = new DeviceCamera2[1];
        PermissionsRequest asked = openDeviceCamera(refused);
        refused[0].onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("dalrovel.android.activity.CameraMainActivity", nextClass());
        assertTrue(refused[0].isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DeviceCamera2 cancelled = open(DeviceCamera2.class, new Intent(app, DeviceCamera2.class));
        IntentForResult capture = shadowOf(cancelled).getNextStartedActivityForResult();
        File photos = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        assertEquals(1, photos.list().length);
        shadowOf(cancelled).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, photos.list().length);
        assertEquals("dalrovel.android.activity.CameraMainActivity", nextClass());
    }

    @Test
    public void galleryCropsThePickedPictureSquareAndOpensTheEditorWithIt() throws Exception {
        File picked = new File(app.getFilesDir(), "picked.jpg");
        jpeg(new java.io.FileOutputStream(picked), 90, 60);
        AllPhotosActivity gallery = open(AllPhotosActivity.class, new Intent(app, AllPhotosActivity.class));
        IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
        Intent getContent = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(816, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        // uCrop's screen starts and loads the picture here, but its crop task can't run on Robolectric's
        // legacy graphics, so the test hands back the square it would write.
        Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        jpeg(new java.io.FileOutputStream(cropped.getPath()), 60, 60);
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        assertEditorOpensWithAPicture(60, 60, false);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cancelledPickOrFailedCropGoesHome() {
        AllPhotosActivity cancelled = open(AllPhotosActivity.class, new Intent(app, AllPhotosActivity.class));
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("dalrovel.android.activity.CameraMainActivity", nextClass());
        assertTrue(cancelled.isFinishing());

        AllPhotosActivity failed = open(AllPhotosActivity.class, new Intent(app, AllPhotosActivity.class));
        Intent picker = shadowOf(failed).getNextStartedActivityForResult().intent;
        shadowOf(failed).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///nowhere.jpg")));
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivityForResult().intent, UCrop.RESULT_ERROR, new Intent());
        assertEquals("dalrovel.android.activity.CameraMainActivity", nextClass());
    }

    /** The device's media store, holding two pictures. */
    public static class MediaStoreWithTwoPictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.jpg").getPath()});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryScreenShowsTheDevicePicturesInAGrid() throws IOException {
        Robolectric.setupContentProvider(MediaStoreWithTwoPictures.class, MediaStore.AUTHORITY);
        AllPhotosActivity gallery = open(AllPhotosActivity.class, new Intent(app, AllPhotosActivity.class));
        RecyclerView grid = gallery.findViewById(R.id.rvUserProfile);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
        assertFalse(gallery.isFinishing());

        // A tap opens the editor through the main core activity's startFromHome, with that picture.
        jpeg(new FileOutputStream(new File(app.getCacheDir(), "new.jpg")), 40, 30);
        grid.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
        Intent editor = next();
        assertEquals(app.getString(R.string.main_core_activity), editor.getComponent().getClassName());
        assertEquals(new File(app.getCacheDir(), "new.jpg").getPath(), editor.getStringExtra("arg_picture_path"));
        assertEquals(40, StoreManager.getCurrentBitmap(app).getWidth());
    }
}
