/*
 * Screen that opens the system image chooser as soon as it is created, sends the chosen image to
 * uCrop for a square crop of at most 816x816 into a cache file, stores the cropped bitmap through
 * StoreManager, and then opens the painting activity by class name. onActivityResult drives the
 * flow with two codes: 18 for the chooser and UCrop.REQUEST_CROP for the crop. A cancelled or
 * unrecognised result, or the back key, opens the camera home activity instead.
 */
package com.lorrolin.socialnetwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.ImageAdapter;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class AllPhotosActivity extends AppCompatActivity {
    public RecyclerView rvUserProfile;
    public TextView noPhotoYet;
    public ProgressBar progressBar;

    Toolbar toolbar;

    /**
     * For content URIs, reads the display name from the content provider; when there is no name,
     * or the URI is not a content URI, uses the last segment of the URI path. If reading the
     * cursor throws, the cursor is closed before the throwable is rethrown.
     */
    public static String getFileName(Activity activity, Uri uri) {
        Cursor cursor;
        String name = null;
        if (uri.getScheme().equals("content")) {
            cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } catch (Throwable throwable) {
                    cursor.close();
                    throw throwable;
                }
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getPath();
            // For example, "/cache/SampleCropImage.png" gives
            // "SampleCropImage.png".
            int slash = name.lastIndexOf('/');
            if (slash != -1) {
                name = name.substring(slash + 1);
            }
        }
        return name;
    }

    /**
     * Opens the camera activity by class name and finishes this screen; if the class is not found
     * it only logs, and this screen stays open.
     */
    private void openHomePage() {

        try {
            Log.d("ffffffffffffff", "00000000000");
            Intent intent = new Intent(this, Class.forName("dalrovel.android.activity.CameraMainActivity"));
            startActivity(intent);
            finish();

        } catch (ClassNotFoundException e) {
            Log.d("ffffffffffffff", "1111111111" + e.toString());

            e.printStackTrace();
        }
    }

    public static void startAllPhotosActivity(Activity activity) {

        // Request code 10, after which the home-opened flag is set and the calling activity is
        // finished.
        activity.startActivityForResult(new Intent(activity, AllPhotosActivity.class), 10);
        Utils.isHomeActivityOpened = true;

        activity.finish();

    }

    /**
     * An OK result from the chooser goes to cropping, and an OK crop result goes to the painting
     * screen; every other result falls through to the camera home screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18 && data != null) {

                startFromGallery2(data);
                return;
            }
            if (requestCode == UCrop.REQUEST_CROP) {

                startFromGallery(data);
                return;
            }

        }
        openHomePage();
    }

    public void onBackPressed() {
        openHomePage();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.all_photos_activity);
        this.rvUserProfile = (RecyclerView) findViewById(R.id.rvUserProfile);
        this.noPhotoYet = (TextView) findViewById(R.id.noPhotoYet);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbarPhotos);
        // The adapter is built with the RecyclerView and the empty-state text, and no reference to
        // it is kept here.
        new ImageAdapter(rvUserProfile, this, noPhotoYet);


        // The chooser opens straight away, so the screen first appears as a picker.
        showGallery();

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void proccessPhoto(Intent intent) {
        startFromGallery(intent);
    }

    public void showGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 18 sends the chosen image to startFromGallery2 through onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select picture using"), 18);
    }

    protected void startFromGallery(Intent returnedIntent) {
        try {

            final Uri resultUri = UCrop.getOutput(returnedIntent);
            String fileFullName = getFileName(this, resultUri);

            // The extension comes from the cropped file's name, so SampleCropImage.png gives
            // ".png"; a name with no dot makes substring throw, which the outer catch turns into a
            // toast.
            String extension = fileFullName.substring(fileFullName.lastIndexOf("."));
            Log.d("extension=", "" + extension);

            Utils.unBlurImage = null;
            Utils.unSplashImage = null;

            Bitmap tempImage = Utils.getBitmapFromUri(this, resultUri);
            Log.d("Utils.scaleDown2", "Utils.scaleDown1");
            if (tempImage != null) {
                Log.d("Utils.scaleDown2", "Utils.scaleDown2");
                // The bitmap is stored only when decoding succeeds, but the painting screen is
                // opened in either case.
                StoreManager.setCurrentBitmap(AllPhotosActivity.this, tempImage);

            }

            try {
                Intent intent = new Intent(AllPhotosActivity.this, Class.forName("dalrovel.android.activity.MainPaintActivity"));
                intent.putExtra("from_collage", false);
                intent.putExtra("arg_is_camera", false);
                intent.putExtra("contain_sticker", false);
                intent.putExtra("arg_is_gallery", true);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception | Error e) {
            Log.d("printStackTrace=", "" + e.getMessage());
            Toast.makeText(AllPhotosActivity.this, getString(R.string.text_something_went_wrong_text), Toast.LENGTH_LONG).show();

        }
    }

    protected void startFromGallery2(Intent returnedIntent) {

        Uri sourceUri = returnedIntent.getData();
        // Every crop writes to the same cache file and overwrites the one before.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png"));
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(816, 816)
                .start(AllPhotosActivity.this);

    }
}
