/*
 * Android screen where the signed-in user edits their name, email, password and photo. On create
 * it posts the user id and fills the fields and a circular avatar from the reply. Tapping the
 * photo or the change-photo text checks the storage or media permission and opens the gallery. The
 * picked image is scaled, saved as profile_image.jpg in app-private storage and uploaded by
 * UploadFileAsync, whose callback redraws the avatar and stores the new URL in the session user.
 * The update menu item posts the edited values, and the back key or toolbar close opens the user
 * profile screen. Every request goes through one Volley queue, which is created in onCreate before
 * getUserInfo runs and stopped in onDestroy.
 */
package com.lorrolin.socialnetwork.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Helper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditProfile extends AppCompatActivity {

    /**
     * Set in onCreate before getUserInfo is called; both getUserInfo and the update action add to
     * it, so it must exist before either runs.
     */
    private RequestQueue requestQueue;
    TextView changePhoto;
    EditText edittext_email;
    EditText edittext_fullname;
    EditText edittext_password;
    ProgressDialog loading;
    /**
     * Holds the gallery file path from the picker query, then the path of the app-private copy
     * that is handed to the upload task.
     */
    String picturePath;

    public static final String ARG_PROFILE_USER_ID = "arg_profile_user_id";
    /**
     * Target edge, in pixels, for decoding and scaling the picked image before it is saved and
     * uploaded.
     */
    public static final int IMAGE_SIZE = 150;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult opens the picker only
     * for results that carry it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Permission set checked before the picker opens. onCreate replaces it with the media-images
     * set on API 33 and up, and because the field is static the replacement lasts for later
     * instances in the same process.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static String[] PERMISSIONS_STORAGE13 = {
            Manifest.permission.READ_MEDIA_IMAGES
    };
    /**
     * Request code for the gallery pick; onActivityResult handles only results that carry it.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private String KEY_USER_ID = "user_id";
    private String KEY_USER_IMAGE = "image";
    private String KEY_IMAGE_EXTENSION = "img_ext";
    ImageView ivUserProfilePhoto;
    /**
     * Read from user_profile_avatar_size in onCreate before getUserInfo runs, so each avatar load
     * is resized to it.
     */
    private int avatarSize;

    /**
     * Posts the session user's id, and when the JSON reply has error false, fills the email and
     * name fields and loads the avatar. The reply's user_info object is read before the error flag
     * is tested, so a reply without it, or malformed JSON, goes to the catch and leaves the fields
     * as they were.
     */
    private void getUserInfo() {

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, AppConfig.URL_USER_UPDATE_PROFILE_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Log.d("88888888=", "" + response);
                            boolean error = jObj.getBoolean("error");

                            JSONObject user_info = jObj.getJSONObject("user_info");
                            if (!error) {

                                edittext_email.setText(user_info.getString("email"));
                                edittext_fullname.setText(user_info.getString("name"));
                                // AppConfig.getUserPhoto builds the URL from photo_url and fb_id
                                // at the "small" size.
                                String userPhoto = AppConfig.getUserPhoto(user_info.getString("photo_url"), user_info.getString("fb_id"), "small");
                                Log.d("this.profilePhoto =", userPhoto);
                                // With memory and network caching both off, each load fetches the
                                // image again, so a photo just replaced at the same URL is not
                                // served from cache.
                                Picasso.with(getApplicationContext()).load(userPhoto).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(ivUserProfilePhoto, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    // If the user's photo fails to load, the default small photo
                                    // URL is loaded with the same sizing and circle crop.
                                    @Override
                                    public void onError() {

                                        Picasso.with(getApplicationContext()).load(AppConfig.getUrlUserDefaultPhoto("small")).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(ivUserProfilePhoto);


                                    }
                                });

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("UserProfileActivity", "=============================" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // getMessage can return null, in which case toString throws; the catch
                        // swallows that and no toast is shown.
                        try {
                            Toast.makeText(ActivityEditProfile.this, error.getMessage().toString(), Toast.LENGTH_LONG).show();

                        } catch (Exception e) {

                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Sends only user_id, which is read from the session when the request is sent.
                Map<String, String> params = new Hashtable<String, String>();
                User currentUser = SessionManager.getCurrentUser(ActivityEditProfile.this);
                params.put("user_id", "" + currentUser.id);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Computes a point at the horizontal centre of the window's root view, taken from its
     * on-screen position, and passes it with the current user id to
     * UserProfileActivity.startUserProfileFromLocation2. For example, a root view at x=0 with
     * width 1080 gives x=540, and the y value stays the root view's top.
     */
    private void showProfile() {


        // changePhoto is assigned in onCreate, so this can only run after the layout is set.
        View rootView = this.changePhoto.getRootView();
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        location[0] = location[0] + (rootView.getWidth() / 2);

        UserProfileActivity.startUserProfileFromLocation2(location, this, SessionManager.getCurrentUser(this).id);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick, or one with no data, is ignored.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && intent != null) {

            // "_data" is the MediaStore file-path column. When it is null, or the provider gives
            // no such column or no row, the bundled default_small image is used instead of
            // decoding the picked URI.
            String[] projection = new String[]{"_data"};
            Cursor cursor = getContentResolver().query(intent.getData(), projection, null, null, null);
            // Reset on each result, so a path from an earlier pick is not reused when the query
            // returns no row.
            this.picturePath = null;
            if (cursor != null) {
                int column = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst() && column >= 0) {
                    this.picturePath = cursor.getString(column);
                }
                cursor.close();
            }
            Bitmap bitmap = null;
            if (this.picturePath == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_small);
            } else {
                // The bitmap is decoded from the picked URI and sampled toward 150x150; the
                // queried path only decides which branch runs.
                bitmap = Utils.decodeSampledBitmapFromUri(this, intent.getData(), IMAGE_SIZE, IMAGE_SIZE);
            }
            try {
                // A failure here or while writing the file goes to the catch, which shows a toast,
                // and no upload starts.
                bitmap = Utils.scaleDown(bitmap, IMAGE_SIZE, true);
                // Each pick overwrites the same file, and
                // picturePath is then repointed from the gallery path to this app-private copy.
                FileOutputStream fos = openFileOutput("profile_image.jpg", MODE_PRIVATE);
                this.picturePath = getFilesDir() + "/" + "profile_image.jpg";
                fos.write(Utils.bitmapToByteArray3(bitmap, "jpg"));
                fos.flush();
                fos.close();
                // The dialog cannot be cancelled by the user and is handed to UploadFileAsync
                // together with the file path.
                this.loading = ProgressDialog.show(this, getString(R.string.text_uploading), getString(R.string.text_wait), false, false);
                new UploadFileAsync(new OnTaskCompleted() {
                    // The avatar reload is posted to the UI thread, while the session update below
                    // runs on whichever thread invokes this callback.
                    public void onTaskCompleted(final String url) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Helper.getProfilePicPath turns the uploaded URL into its "small"
                                // variant.
                                String profilePicPath = Helper.getProfilePicPath(url, "small");
                                Picasso.with(ActivityEditProfile.this.getApplicationContext()).load(profilePicPath).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(ActivityEditProfile.this.ivUserProfilePhoto);
                            }
                        });

                        // Saves the returned URL as the session user's photoUrl, so later reads of
                        // the session user see the new photo.
                        User currentUser = SessionManager.getCurrentUser(ActivityEditProfile.this);
                        currentUser.photoUrl = url;
                        SessionManager.setCurrentUser(currentUser, ActivityEditProfile.this);
                    }
                }, this.picturePath, this.loading, this).start();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.text_something_went_wrong_text), Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Back does not finish this screen by default; it opens the user profile instead, just as the
     * toolbar close button does.
     */
    public void onBackPressed() {

        Log.d("rrrrrrrrrrrrrr", "ooooooooooooo");
        showProfile();

    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // One queue for the screen's requests, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        // From API 33, READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE for reading
        // images.
        if (Build.VERSION.SDK_INT >= 33) {
            this.PERMISSIONS_STORAGE = this.PERMISSIONS_STORAGE13;
        }
        // An unregistered session is logged out, but the method still goes on to build the layout.
        if (!SessionManager.isRegestered(this)) {
            Helper.logoutUser(ActivityEditProfile.this);
        }
        setContentView(R.layout.activity_edit_profile);
        this.edittext_password = (EditText) findViewById(R.id.edittext_password);
        this.edittext_email = (EditText) findViewById(R.id.edittext_email);
        this.edittext_fullname = (EditText) findViewById(R.id.edittext_fullname);
        this.ivUserProfilePhoto = (ImageView) findViewById(R.id.ivUserProfilePhoto);
        this.changePhoto = (TextView) findViewById(R.id.changePhoto);
        // Captured so that both click listeners can pass this activity to
        // verifyStoragePermissions.
        final ActivityEditProfile activity = this;
        this.changePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                verifyStoragePermissions(activity);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.edit_profile_toolbar);
        this.avatarSize = getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");

                showProfile();
            }
        });


        // Runs after the queue, the views and avatarSize are set, because its callbacks use all
        // three.
        this.getUserInfo();

        this.ivUserProfilePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                verifyStoragePermissions(activity);
            }
        });
    }

    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }

    public boolean onOptionsItemSelected(android.view.MenuItem menuItem) {
        // Only action_update does any work, and every item returns true.
        if (menuItem.getItemId() == R.id.action_update) {

            final String fullname = edittext_fullname.getText().toString().trim();
            final String email = edittext_email.getText().toString().trim();
            final String password = edittext_password.getText().toString().trim();

            // Only the name is required; the email and password are sent trimmed and may be blank.
            if (!fullname.isEmpty()) {

                // The non-cancellable dialog blocks the screen until one of the listeners
                // dismisses it.
                final ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.setCancelable(false);
                pDialog.setMessage(getString(R.string.text_updating_profile));
                pDialog.show();

                StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_USER_UPDATE_PROFILE_INFO,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();

                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    boolean error = jObj.getBoolean("error");
                                    // On success the screen opens the profile. On a server error
                                    // the message is shown, and the dialog is already dismissed.
                                    if (!error) {
                                        showProfile();
                                    } else{

                                        String errorMsg = jObj.getString("error_msg");
                                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();

                                    }

                                } catch (JSONException e) {
                                    // Malformed JSON leaves the screen open with no message shown.
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),
                                error.getMessage(), Toast.LENGTH_LONG).show();
                        // The dialog is dismissed on network errors as well, so the screen is
                        // never left blocked.
                        pDialog.dismiss();

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {

                        // Posts to the same endpoint as getUserInfo but adds action=update with
                        // the edited values, and the name is sent as both name and username.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("user_id", "" + SessionManager.getCurrentUser(ActivityEditProfile.this).id);
                        map.put("name", fullname);
                        map.put("email", email);
                        map.put("username", fullname);
                        map.put("password", password);
                        map.put("action", "update");

                        return map;
                    }

                };
                requestQueue.add(stringRequest);

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.text_reg_detail), Toast.LENGTH_LONG)
                        .show();


            }


        }
        return true;

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and a denial
        // does nothing.
        if (requestCode != REQUEST_EXTERNAL_STORAGE) {
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The picker opens only when the first result is a grant.
            onbtnLoadPhotoClick();
        }
    }

    /**
     * ACTION_PICK on MediaStore external images; the chosen item returns to onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    public void onbtnLoadPhotoClick() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    /**
     * Below API 23 the picker opens at once. From API 23 every permission in the set must already
     * be granted; otherwise the permissions are requested and the method returns, and the picker
     * then opens from onRequestPermissionsResult after a grant.
     */
    public void verifyStoragePermissions(android.app.Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean granted = true;
            for (String permission : PERMISSIONS_STORAGE) {
                granted = granted && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                return;
            }
        }
        onbtnLoadPhotoClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatchers when the screen is destroyed.
            requestQueue.stop();
        }
    }
}
