/*
 * Shows one user's profile: name, handle, follower, following and post counts, an avatar, and a
 * paged three-column grid of posts, all loaded by POST requests on one Volley queue. The profile
 * id comes from the ARG_PROFILE_USER_ID intent extra, and comparing it with the session user from
 * SessionManager decides what is offered: edit, photo change and account delete for the owner, or
 * follow, block and report for a visitor. onCreate starts getUserInfo, whose reply fills the
 * header, sets the follow label and isBlocked, and only then builds the grid through setupTabs, so
 * postCount is known when the adapter is made. The owner's photo change runs a permission check, a
 * gallery pick, a local resize into a private file, and a background upload that swaps the avatar
 * and updates the stored session user. Static start methods build the launching intent, and some
 * of them also finish the caller.
 */
package com.lorrolin.socialnetwork.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.UserProfileAdapter;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Every request on this screen goes here: profile info, photo pages, upload, block, report and
     * delete. It is only valid between onCreate and onDestroy, so anything that adds a request
     * must run after the line that creates it.
     */
    private RequestQueue requestQueue;

    /**
     * Profile user's id, read once in onCreate and -1 when the extra is missing; the menu's owner
     * check, block and report use this field. getUserInfo, its getParams and addImageLisener read
     * the extra again instead, so the field and the extra must stay the same for the life of the
     * screen.
     */
    int userID;

    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    public static final String ARG_PROFILE_USER_ID = "arg_profile_user_id";
    public static final String ARG_TAB_ID = "arg_tab_id";
    private static final int USER_OPTIONS_ANIMATION_DELAY = 300;
    /**
     * Request code for the gallery pick started in onbtnLoadPhotoClick and matched in
     * onActivityResult. It has the same value, 1, as REQUEST_EXTERNAL_STORAGE, but the two arrive
     * through different callbacks and never meet.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    TextView btnEditProfile, btnFollow, userPostsCount, userFollowersCount, userFollowingCount;
    TextView username, userFullName;
    ImageView ivUserProfilePhoto;
    LinearLayout userFollowersLinear, userFollowingLinear;
    View vUserDetails;
    View vUserStats;
    View vUserProfileRoot;
    /**
     * Progress dialog shown for the upload in onActivityResult and passed to UploadFileAsync; this
     * class never dismisses it itself. uploadImage uses its own local dialog instead.
     */
    ProgressDialog loading;
    /**
     * Holds the media-store file path of the picked image, or null, and is then overwritten with
     * the path of the private resized copy that is uploaded.
     */
    String picturePath;

    /**
     * Form field names for uploadImage: the user id, the encoded image and its extension.
     */
    private String KEY_USER_ID = "user_id";
    private String KEY_USER_IMAGE = "image";
    private String KEY_IMAGE_EXTENSION = "img_ext";
    /**
     * Target size in pixels for sampling and scaling down a picked picture before it is saved as a
     * JPEG and uploaded.
     */
    public static final int IMAGE_SIZE = 150;

    /**
     * A single permission chosen at class load: READ_MEDIA_IMAGES on API 33 and above,
     * READ_EXTERNAL_STORAGE below. verifyStoragePermissions checks only index 0.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code for the permission prompt, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * One shared decelerate interpolator for every header animation.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Post total from the latest profile reply. It is passed to the UserProfileAdapter
     * constructor, so getUserInfo assigns it before calling setupTabs.
     */
    private int postCount = 0;
    /**
     * Built in setupTabs. getUserPhotos appends to it; its load-more listener is attached only in
     * setupTabs, so no page request exists before the adapter does.
     */
    private UserProfileAdapter userPhotosAdapter;
    private String profilePhoto;
    /**
     * Pixel size of the user_profile_avatar_size dimension, read in onCreate; every Picasso avatar
     * load resizes to an avatarSize square before centre-cropping and circling.
     */
    private int avatarSize;

    /**
     * Performs follow and unfollow with the button it updates, and sets the button's colours.
     */
    private Helper helper = new Helper();
    /**
     * Lets anonymous listeners pass the activity where plain this would be the listener.
     */
    final UserProfileActivity outer = this;

    /**
     * Passed to the UserProfileAdapter constructor; nothing in this class changes it from 0.
     */
    int selectedTab = 0;
    int tab = 0;
    /**
     * Copied from the reply's blocked flag. The options menu shows Unblock when it is true and
     * Block when it is false, so Block is shown until the profile reply arrives.
     */
    private boolean isBlocked = false;


    /**
     * Binds the views, wires the toolbar and edit button, reads the profile id, and starts the
     * profile request. It then picks owner or visitor controls from the session user. The network
     * reply fills the rest later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One queue for the screen's requests, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_user_profile);
        Toast.makeText(UserProfileActivity.this, "aaaaaaaaaa", Toast.LENGTH_LONG);
        Log.d("bbbbbbbb", "bbbbbbbbbb");

        ivUserProfilePhoto = (ImageView) findViewById(R.id.ivUserProfilePhoto);
        btnEditProfile = (TextView) findViewById(R.id.btnEditProfile);
        vUserDetails = findViewById(R.id.vUserDetails);
        btnFollow = (TextView) findViewById(R.id.btnFollow);
        vUserStats = findViewById(R.id.vUserStats);
        vUserProfileRoot = findViewById(R.id.vUserProfileRoot);

        userFullName = (TextView) findViewById(R.id.user_name);
        username = (TextView) findViewById(R.id.username);
        userPostsCount = (TextView) findViewById(R.id.userPostsCount);
        userFollowersCount = (TextView) findViewById(R.id.userFollowersCount);
        userFollowingCount = (TextView) findViewById(R.id.userFollowingCount);
        userFollowersLinear = (LinearLayout) findViewById(R.id.userFollowersLinear);
        userFollowingLinear = (LinearLayout) findViewById(R.id.userFollowingLinear);


        // Editing opens ActivityEditProfile and finishes this screen, so leaving the editor does
        // not return to this instance.
        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UserProfileActivity.this, ActivityEditProfile.class);
                startActivity(i);
                finish();
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbar);
        // The back arrow goes through onBackPressed, which opens the home screen. Only after that
        // does it reset the shared isChanged flag in the common Utils.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                UserProfileActivity.this.onBackPressed();
                com.lorrolin.common.Utils.isChanged = false;
            }
        });


        SessionManager.getCurrentUser(getApplicationContext());
        // Read once here. The upload and profile-load paths resize to this value.
        avatarSize = getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

        // The session user or null, captured once, so the follow listener below keeps using this
        // snapshot even if the session changes while the screen is open.
        final User currentU = SessionManager.getCurrentUser(UserProfileActivity.this);

        // -1 when no id was passed.
        userID = getIntent().getIntExtra(ARG_PROFILE_USER_ID, -1);

        // Only queues the request; its reply comes later on the main thread, so the button setup
        // below always runs before the counts, follow label or grid are filled.
        getUserInfo();

        // Owner check: edit is shown only when the signed-in id equals the profile id. Any
        // visitor, including one who is not signed in, gets the follow button instead.
        if (currentU != null && currentU.id == userID) {
            btnFollow.setVisibility(View.GONE);
            btnEditProfile.setVisibility(View.VISIBLE);
        } else {
            btnEditProfile.setVisibility(View.GONE);
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A visitor with no session is sent to RegisterActivity. CLEAR_TOP removes any
                    // activities above an existing RegisterActivity in the task.
                    if (currentU == null) {
                        Intent i = new Intent(UserProfileActivity.this, RegisterActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        // The button's text carries the follow state: the plain follow label means
                        // not yet following, and any other text, such as the following label set
                        // by getUserInfo, means the tap unfollows. Both ids and the button go to
                        // Helper.
                        if (btnFollow.getText().equals(getString(R.string.button_follow))) {
                            helper.follow(currentU.id, userID, btnFollow, outer);

                        } else {
                            helper.unFollow(currentU.id, userID, btnFollow, outer);
                        }
                    }
                }
            });
        }

        // handle arguments

        getIntent().getIntExtra(ARG_TAB_ID, -1);


    }


    /**
     * Posts the bitmap as the string from getStringImage, together with the user id and extension,
     * and blocks the screen with a dialog until a reply or an error. If the reply's error flag is
     * false, photo_url is loaded into the avatar and saved into the session user. JSON that fails
     * to parse is only printed.
     */
    private void uploadImage(final Bitmap bitmap, final String img_ext) {
        // The last argument false makes the dialog non-cancelable, so only the response or error
        // listener removes it.
        final ProgressDialog loading = ProgressDialog.show(UserProfileActivity.this, getString(R.string.text_uploading), getString(R.string.text_wait), false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_IMAGE__PROFILE_UPLOAD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        try {

                            JSONObject data = new JSONObject(s);
                            // Success is signalled by error being false; getBoolean throws if the
                            // key is missing, which the catch below absorbs.
                            if (!data.getBoolean("error")) {

                                final String profilePhotoUrl = data.getString("photo_url");

                                Picasso.with(getApplicationContext()).load(profilePhotoUrl).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation())
                                        .into(ivUserProfilePhoto);
                                User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);

                                currentUser.photoUrl = profilePhotoUrl;
                                SessionManager.setCurrentUser(currentUser, UserProfileActivity.this);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("PublishActivity", "=============================" + s);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loading.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                String im = com.lorrolin.common.Helper.getStringImage(bitmap);

                // Hashtable throws NullPointerException on a null value, so the encoded image and
                // img_ext must both be non-null here.
                Map<String, String> params = new Hashtable<String, String>();

                User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);
                Log.d("PublishActivity", "uuuuuuuuuuuuuuuuuuuuu=" + currentUser.id);

                params.put(KEY_USER_ID, "" + currentUser.id);
                params.put(KEY_USER_IMAGE, im);
                params.put(KEY_IMAGE_EXTENSION, img_ext);

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            // MediaStore's DATA column gives a file path for media-store images. The path only
            // decides how to decode below; the actual decode reads the content Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row; a provider with no path column or no row gives no path
            picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            Bitmap bitmap = null;

            // Without a path, the bundled default_small drawable is used in place of the picked
            // image, and the rest of the steps run on that picture.
            if (picturePath == null) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.default_small);
            } else {
                // Decoding from the content Uri, sampled toward IMAGE_SIZE by IMAGE_SIZE, keeps
                // memory low for large camera photos.
                bitmap = com.lorrolin.common.Utils.decodeSampledBitmapFromUri(
                        UserProfileActivity.this, data.getData(), IMAGE_SIZE, IMAGE_SIZE);
            }

            try {

                // The sampled bitmap is scaled down once more against IMAGE_SIZE, and this result
                // is what gets written and uploaded.
                Bitmap resized = com.lorrolin.common.Utils.scaleDown(bitmap, IMAGE_SIZE, true);

                // MODE_PRIVATE overwrites any earlier profile_image.jpg in the app's files
                // directory, so each pick replaces the last one. picturePath then points at this
                // copy for the upload.
                FileOutputStream fos = openFileOutput("profile_image.jpg",
                        Context.MODE_PRIVATE);
                picturePath = getFilesDir() + "/profile_image.jpg";

                byte[] bytes = com.lorrolin.common.Utils.bitmapToByteArray3(resized, "jpg");
                fos.write(bytes);
                fos.flush();
                fos.close();

                // Shown only after the file is written, so a failure in decoding, scaling or
                // writing jumps to the catch with no dialog on screen.
                loading = ProgressDialog.show(UserProfileActivity.this, getString(R.string.text_uploading), getString(R.string.text_wait), false, false);

                // onTaskCompleted may be called off the main thread, which is why the Picasso load
                // is wrapped in runOnUiThread. The session write after it is not wrapped and runs
                // on whichever thread calls back.
                UploadFileAsync uploadFileAsync = new UploadFileAsync(new OnTaskCompleted() {
                    @Override
                    public void onTaskCompleted(final String url) {

                        UserProfileActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The reply url becomes its small variant through
                                // getProfilePicPath. NO_CACHE for both memory and network keeps a
                                // cached copy of an older picture at the same address from being
                                // shown.
                                final String profilePhotoUrl = Helper.getProfilePicPath(url, "small");
                                Picasso.with(getApplicationContext()).load(profilePhotoUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation())
                                        .into(ivUserProfilePhoto);

                            }
                        });


                        User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);

                        // The session stores the raw url from the callback, not the small variant
                        // shown in the avatar.
                        currentUser.photoUrl = url;
                        SessionManager.setCurrentUser(currentUser, UserProfileActivity.this);
                    }
                }, picturePath, loading, UserProfileActivity.this);
                uploadFileAsync.start();

            } catch (Exception e) {
                // Any exception in scaling, file writing or starting the upload ends in this
                // generic toast.
                Toast.makeText(getApplicationContext(), getString(R.string.text_something_went_wrong_text), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Asks the server for the profile user's data as seen by the session user. The reply wires the
     * follower and following taps, fills the counts and names, builds the grid, sets the follow
     * label and isBlocked, and loads the avatar. Parse errors and network errors leave the screen
     * with only its layout defaults.
     */
    private void getUserInfo() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_USER_PROFILE_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {

                        JSONObject data;

                        try {

                            data = new JSONObject(s);
                            Log.d("88888888=", s + "");
                            boolean error = data.getBoolean("error");

                            // Shadows the field with a fresh read of the extra; both list screens
                            // open for this id.
                            final int userID = getIntent().getIntExtra(ARG_PROFILE_USER_ID, -1);
                            // The start point passed on is the horizontal centre of the tapped
                            // area at its top edge. For example, a view at x=100 with width 200
                            // gives startLocation[0] = 100 + 100 = 200.
                            userFollowingLinear.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    int[] startLocation = new int[2];
                                    userFollowingLinear.getLocationOnScreen(startLocation);
                                    startLocation[0] += userFollowingLinear.getWidth() / 2;
                                    FollowPageActivity.startUserProfileFromLocation(
                                            startLocation, outer, userID
                                    );
                                }
                            });

                            userFollowersLinear.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    int[] startLocation = new int[2];
                                    userFollowersLinear.getLocationOnScreen(startLocation);
                                    startLocation[0] += userFollowersLinear.getWidth() / 2;
                                    FollowersPageActivity.startUserProfileFromLocation(
                                            startLocation, outer, userID
                                    );
                                }
                            });


                            // getInt throws JSONException when a key is missing or not numeric.
                            // That skips every later step, including setupTabs, the follow label
                            // and the avatar load.
                            userFollowersCount.setText("" + data.getInt("followers_count"));
                            userFollowingCount.setText("" + data.getInt("following_count"));
                            userPostsCount.setText("" + data.getInt("post_count"));
                            userFullName.setText(data.getString("name"));
                            // The handle is shown with a leading @ only when it is longer than one
                            // character and is not the text "null", which getString returns for a
                            // JSON null. Otherwise the username view keeps the visibility set by
                            // the layout.
                            if (data.getString("username") != null && !"".equals(data.getString("username"))) {

                                if (data.getString("username").length() > 1 && (!"null".equals(data.getString("username")))) {
                                    String userName = Utils.getUserName(data.getString("username"));
                                    username.setText("@" + userName);
                                    username.setVisibility(View.VISIBLE);
                                }
                            }

                            // Set before setupTabs because the adapter is constructed with this
                            // count.
                            postCount = data.getInt("post_count");
                            // photo_id is -1 unless a start method put it. Each profile reply
                            // builds a brand-new adapter here, so a recreate after blocking starts
                            // the grid over.
                            setupTabs(userID, SessionManager.getCurrentUser(outer), getIntent().getIntExtra("photo_id", -1));

                            // A true follow flag shows the following label, which the follow
                            // listener reads as "unfollow on the next tap".
                            if (data.getBoolean("follow")) {
                                btnFollow.setText(R.string.button_following);
                            } else {
                                btnFollow.setText(R.string.button_follow);
                            }

                            // Read after the labels are set; the options menu uses it the next
                            // time it is opened.
                            isBlocked = data.getBoolean("blocked");

                            helper.correctColors(btnFollow, outer);

                            // getUserPhoto builds the small avatar address from photo_url and
                            // fb_id. Caching is disabled so that a newly uploaded picture appears
                            // on the next visit.
                            final String profilePhoto = AppConfig.getUserPhoto(data.getString("photo_url"), data.getString("fb_id"), "small");
                            Log.d("this.profilePhoto =", profilePhoto);

                            Picasso.with(getApplicationContext()).load(profilePhoto).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation())
                                    .into(ivUserProfilePhoto, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError() {
                                            Picasso.with(getApplicationContext()).load(AppConfig.getUrlUserDefaultPhoto("small")).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(ivUserProfilePhoto);

                                        }
                                    });


                            // The avatar becomes tappable only after a parsed reply, and
                            // addImageLisener attaches the tap only for the owner.
                            addImageLisener(ivUserProfilePhoto);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("UserProfileActivity", "=============================" + s);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            // user_id1 is the viewer, or 0 when signed out, and user_id2 is the profile. The
            // reply's follow and blocked flags describe this pair.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();

                int userID2 = getIntent().getIntExtra(ARG_PROFILE_USER_ID, -1);

                Log.d("uuuuuuuuuuuuuuuuuuu=", userID2 + "");

                User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);
                params.put("user_id1", (currentUser != null) ? currentUser.id + "" : 0 + "");
                params.put("user_id2", userID2 + "");

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }


    /**
     * Moves the root, photo and details up by their own heights and slides them back over 300 ms,
     * starting at 0, 100 and 200 ms. The stats then fade in from 400 ms over 200 ms. The heights
     * are only nonzero after layout, so calling this earlier gives no movement.
     */
    private void animateUserProfileHeader() {

        vUserProfileRoot.setTranslationY(-vUserProfileRoot.getHeight());
        ivUserProfilePhoto.setTranslationY(-ivUserProfilePhoto.getHeight());
        vUserDetails.setTranslationY(-vUserDetails.getHeight());
        vUserStats.setAlpha(0);
        vUserProfileRoot.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
        ivUserProfilePhoto.animate().translationY(0).setDuration(300).setStartDelay(100).setInterpolator(INTERPOLATOR);
        vUserDetails.animate().translationY(0).setDuration(300).setStartDelay(200).setInterpolator(INTERPOLATOR);
        vUserStats.animate().alpha(1).setDuration(200).setStartDelay(400).setInterpolator(INTERPOLATOR).start();
    }


    /**
     * Sets up a vertical staggered grid with three columns and an adapter given the post count,
     * profile id and selected tab. The load-more listener is attached before init(), so any page
     * the adapter asks for during init reaches getUserPhotos.
     */
    private void setupTabs(final int userid, final User currentUser, final int photoId) {
        RecyclerView rvUserProfile = (RecyclerView) findViewById(R.id.rvUserProfile);
        rvUserProfile.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        userPhotosAdapter = new UserProfileAdapter(this, rvUserProfile, postCount, userid, selectedTab);
        rvUserProfile.setAdapter(userPhotosAdapter);
        userPhotosAdapter.setOnLoadMoreListener(new UserProfileAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {
                getUserPhotos(userid, currentPage);
            }
        });
        userPhotosAdapter.init();
    }

    /**
     * Fetches one page of the profile's posts and appends each row to the adapter as a PhotoItem.
     * notifyDataSetChanged and setLoaded run after the try block, so they are reached even when
     * parsing fails partway.
     */
    private void getUserPhotos(final int userid, final int page) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_PROFILE_IMAGES_GET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray photos = new JSONObject(s).getJSONArray("photos");
                            // A row missing any key throws and ends the loop; rows added before it
                            // stay in the adapter.
                            for (int i = 0; i < photos.length(); i++) {
                                JSONObject row = photos.getJSONObject(i);
                                UserProfileAdapter.PhotoItem photo = new UserProfileAdapter.PhotoItem();
                                photo.photoid = row.getInt("id");
                                photo.userId = row.getInt("user_id");
                                photo.type = row.getString("type");
                                // Rows of type gif take their path from getGifPath, and every
                                // other type from getPicPath.
                                photo.photoPath = "gif".equals(photo.type) ? Helper.getGifPath(row.getString("pic_name"))
                                        : Helper.getPicPath(row.getString("pic_name"));
                                // getString turns a JSON null into the text "null", so posts
                                // without audio carry that string.
                                photo.audioPath = row.getString("audio_name");
                                userPhotosAdapter.addFeedItem(photo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        userPhotosAdapter.notifyDataSetChanged();
                        userPhotosAdapter.setLoaded();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", "" + userid);
                params.put("page", "" + page);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Reads the profile id and session again. Only when they match does a tap on the avatar start
     * the permission check, which leads on to the gallery.
     */
    private void addImageLisener(ImageView ivUserProfilePhoto) {
        final int userID = getIntent().getIntExtra(ARG_PROFILE_USER_ID, -1);
        User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);

        if (currentUser != null && currentUser.id == userID) {

            ivUserProfilePhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    verifyStoragePermissions(outer);

                }

            });
        }
    }

    /**
     * ACTION_PICK on the external images collection returns the chosen item as a content Uri to
     * onActivityResult under RESULT_LOAD_IMAGE.
     */
    public void onbtnLoadPhotoClick() {


        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * If the read permission is missing, the system prompt is shown and the gallery opens later
     * from onRequestPermissionsResult. If it is already granted, the gallery opens at once.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have read permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, PERMISSIONS_STORAGE[0]);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        } else {
            onbtnLoadPhotoClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The gallery opens only when the first result is a grant. A denial, or an empty results
        // array from an interrupted prompt, does nothing.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onbtnLoadPhotoClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leaves through openHome rather than returning to the previous screen in the
        // stack.
        openHome();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_public_profile, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }


    /**
     * Only the block item is handled. true is returned for every item, so no selection ever
     * reaches the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_block_user) {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View mView = getLayoutInflater().inflate(R.layout.view_context_menu_block, null);
            final AlertDialog alertDialogObject = mBuilder.create();
            alertDialogObject.setView(mView);
            User currentUser = SessionManager.getCurrentUser(this);

            // With nobody signed in, -50 is compared instead, so the owner branch below is taken
            // only when a session exists and its id equals userID, or when userID is -50.
            final int loggedInUserId = (currentUser != null) ? currentUser.id : -50;

            final Button btnDeleteAccount = (Button) mView.findViewById(R.id.btnDeleteAccount);
            final Button btnBlock = (Button) mView.findViewById(R.id.btnBlock);
            final Button btnUnBlock = (Button) mView.findViewById(R.id.btnUnBlock);
            final Button btnUserReport = (Button) mView.findViewById(R.id.btnUserReport);

            // The owner sees only delete. A visitor sees report plus exactly one of block or
            // unblock, chosen from isBlocked.
            if (userID == loggedInUserId) {
                btnDeleteAccount.setVisibility(View.VISIBLE);
                btnBlock.setVisibility(View.GONE);
                btnUnBlock.setVisibility(View.GONE);
                btnUserReport.setVisibility(View.GONE);
            } else {
                btnDeleteAccount.setVisibility(View.GONE);
                btnUserReport.setVisibility(View.VISIBLE);
                if (this.isBlocked) {
                    btnBlock.setVisibility(View.GONE);
                    btnUnBlock.setVisibility(View.VISIBLE);
                } else {
                    btnBlock.setVisibility(View.VISIBLE);
                    btnUnBlock.setVisibility(View.GONE);
                }
            }

            btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Deletion needs a second confirmation. The negative button only closes the
                    // confirmation dialog.
                    new AlertDialog.Builder(outer)
                            .setMessage(getString(R.string.text_delete_confirm))
                            .setPositiveButton(getString(R.string.delete_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    deleteProfile();
                                }
                            })
                            .setNegativeButton(getString(R.string.delete_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .create().show();
                }
            });

            btnBlock.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The options dialog is hidden before the request. The block reply calls
                    // recreate, which reloads the profile and with it the blocked flag.
                    alertDialogObject.hide();
                    if (SessionManager.getCurrentUser(UserProfileActivity.this) == null) {
                        Intent i = new Intent(UserProfileActivity.this, RegisterActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        blockUser("block");

                    }
                }
            });

            btnUnBlock.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    alertDialogObject.hide();
                    if (SessionManager.getCurrentUser(UserProfileActivity.this) == null) {
                        Intent i = new Intent(UserProfileActivity.this, RegisterActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        blockUser("unblock");
                    }
                }
            });

            // Unlike block and unblock, reporting leaves the options dialog open underneath the
            // reasons list.
            btnUserReport.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (SessionManager.getCurrentUser(UserProfileActivity.this) == null) {
                        Intent i = new Intent(UserProfileActivity.this, RegisterActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        onReportUserClick();
                    }
                }
            });

            // The listeners are set before show, so every visible button is already active.
            alertDialogObject.show();
        }

        return true;
    }

    /**
     * Shows a one-item dialog titled with the reason-2 strings before any reply arrives, then
     * posts the reporter id, the profile id and the reason. The reply and any error are ignored,
     * so the dialog looks the same whatever the outcome.
     */
    private void submitUserReport(String reason) {
        String reportUserReason2 = getString(R.string.text_report_user_reason_2_title);
        String reportUserReasonDoneAction = getString(R.string.text_report_user_reason_2_action);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(reportUserReason2);
        builder.setItems(new CharSequence[]{reportUserReasonDoneAction}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });



        final AlertDialog dialog = builder.create();
        // getListView works on the created dialog here. The divider is set before show and is 1 px
        // high in the dialog_divider colour.
        ListView alertListView = dialog.getListView();
        alertListView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.dialog_divider)));
        alertListView.setDividerHeight(1);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_REPORT_USER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();

                // The session is read when Volley builds the body, not when the report was chosen.
                User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);
                Log.d("PublishActivity", "uuuuuuuuuuuuuuuuuuuuu=" + currentUser.id);

                params.put("reporting_user_id", "" + currentUser.id);
                params.put("profile_user_id", "" + userID);
                params.put("reason", "" + reason);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Offers four reasons. Choice 0 builds a title and action dialog from its own strings further
     * down. Choices 1 and 2 call submitUserReport with the codes "1" and "2". Choice 3 opens a
     * text prompt whose input becomes the reason.
     */
    public void onReportUserClick() {
        CharSequence[] reportReasons = {
                getString(R.string.text_report_user_reason_1),
                getString(R.string.text_report_user_reason_2),
                getString(R.string.text_report_user_reason_3),
                getString(R.string.text_report_user_reason_4)
        };

        AlertDialog.Builder reportDialogBuilder = new AlertDialog.Builder(this);
        reportDialogBuilder.setTitle(getString(R.string.text_report_title));
        reportDialogBuilder.setItems(reportReasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String reportUserReason1;
                String reportUserReasonDoneAction;
                if (which == 0) {
                    reportUserReason1 = getString(R.string.text_report_user_reason_1_title);
                    reportUserReasonDoneAction = getString(R.string.text_report_user_reason_1_action);

                } else if (which == 1) {
                    reportUserReason1 = getString(R.string.text_report_user_reason_2_title);
                    reportUserReasonDoneAction = getString(R.string.text_report_user_reason_2_action);
                    submitUserReport("1");
                    return;

                } else if (which == 2) {
                    reportUserReason1 = getString(R.string.text_report_user_reason_2_title);
                    reportUserReasonDoneAction = getString(R.string.text_report_user_reason_2_action);
                    submitUserReport("2");
                    return;

                } else if (which == 3) {
                    reportUserReason1 = getString(R.string.text_report_user_reason_3_title);
                    showAlertWithTextInputLayout(UserProfileActivity.this, reportUserReason1);

                    return;
                } else {
                    reportUserReason1 = "";
                    reportUserReasonDoneAction = "";
                }

                // Reached only for choice 0, since choices 1 to 3 return early; the dialog shows
                // the chosen title and action text.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        UserProfileActivity.this);
                builder.setTitle(reportUserReason1);
                builder.setItems(new CharSequence[]{reportUserReasonDoneAction}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                final AlertDialog dialog1 = builder.create();
                ListView alertListView = dialog1.getListView();
                alertListView.setDivider(new ColorDrawable(ContextCompat.getColor(UserProfileActivity.this, R.color.dialog_divider)));
                alertListView.setDividerHeight(1);
                dialog1.show();
            }
        });


        final AlertDialog dialog = reportDialogBuilder.create();
        ListView alertListView = dialog.getListView();
        alertListView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.dialog_divider)));
        alertListView.setDividerHeight(1);
        dialog.show();
    }

    /**
     * Wraps a new EditText in a TextInputLayout, padded by dp_19 on the left and right, with the
     * reason hint. Submit sends whatever was typed as the reason, an empty string included. Cancel
     * only closes the dialog.
     */
    private void showAlertWithTextInputLayout(Context context, String title) {
        TextInputLayout textInputLayout = new TextInputLayout(context);
        textInputLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_19),
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp_19),
                0);
        final EditText input = new EditText(context);
        textInputLayout.setHint(getString(R.string.text_report_user_reason_3_reason_is));
        textInputLayout.addView(input);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(textInputLayout)
                .setMessage(title)
                .setPositiveButton(getString(R.string.text_report_user_reason_3_submit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                submitUserReport(input.getText().toString());
                            }
                        })
                .setNegativeButton(getString(R.string.text_report_user_reason_3_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //Cancelled.
                            }
                        })
                .create()
                .show();
    }

    /**
     * action is "block" or "unblock" as sent from the menu. Any reply, whatever it contains,
     * triggers recreate, which rebuilds the activity so getUserInfo fetches isBlocked again.
     * Errors leave the screen unchanged.
     */
    public void blockUser(final String action) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_BLOCK_USER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        recreate();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();

                User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);
                Log.d("PublishActivity", "uuuuuuuuuuuuuuuuuuuuu=" + currentUser.id);

                // user_id is the one doing the blocking, and blocked_user_id is the profile shown.
                params.put("user_id", "" + currentUser.id);
                params.put("blocked_user_id", "" + userID);
                params.put("action", "" + action);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Sends the session user's id for deletion. Any reply clears the stored session and goes home;
     * an error leaves both the session and the screen as they were.
     */
    public void deleteProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_DELETE_USER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        SessionManager.clearCurrentUser(UserProfileActivity.this);
                        openHome();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();

                User currentUser = SessionManager.getCurrentUser(UserProfileActivity.this);
                Log.d("PublishActivity", "uuuuuuuuuuuuuuuuuuuuu=" + currentUser.id);
                params.put("user_id", "" + currentUser.id);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Opens a profile on top of the caller, passing its screen position and user id; the caller
     * stays open.
     */
    public static void startUserProfileFromLocation(int[] startingLocation, Activity startingActivity, int userId) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
    }

    /**
     * Same extras as startUserProfileFromLocation, but also finishes the caller.
     */
    public static void startUserProfileFromLocation2(int[] startingLocation, Activity startingActivity, int userId) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
        startingActivity.finish();
    }

    /**
     * Identical to startUserProfileFromLocation2: same extras, and the caller is finished.
     */
    public static void startUserProfileFromLocation3(int[] startingLocation, Activity startingActivity, int userId) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
        startingActivity.finish();
    }

    /**
     * Also puts photo_id, which getUserInfo reads and passes to setupTabs, and then finishes the
     * caller.
     */
    public static void startUserProfileFromImageActivity(int[] startingLocation, Activity startingActivity, int userId, int photoId) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra("photo_id", photoId);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
        startingActivity.finish();
    }

    /**
     * Puts only the start position and user id before finishing the caller.
     */
    public static void startUserProfileFromImageActivity2(int[] startingLocation, Activity startingActivity, int userId, int photoId) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
        startingActivity.finish();
    }

    /**
     * Same extras as startUserProfileFromImageActivity, including photo_id, but the caller stays
     * open.
     */
    public static void startUserProfileFromPrivateSave(int[] startingLocation, Activity startingActivity, int userId, int photoId) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra("photo_id", photoId);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
    }

    /**
     * Passes the id and a tab number under ARG_TAB_ID with no start position, then finishes the
     * caller.
     */
    public static void startUserProfileByUserId(Activity startingActivity, int userId, int tabNumber) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId);
        intent.putExtra(UserProfileActivity.ARG_TAB_ID, tabNumber);
        startingActivity.startActivity(intent);
        startingActivity.finish();
    }

    /**
     * Resolves the home activity by class name at run time. If that class is not found, the stack
     * trace is printed and this screen stays open, so back has no visible effect.
     */
    private void openHome() {
        try {
            Intent openMain = new Intent(UserProfileActivity.this, Class.forName("dalrovel.android.activity.CameraMainActivity"));
            startActivity(openMain);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers, so requests still waiting are not processed
            // after the activity is gone.
            requestQueue.stop();
        }
    }
}
