/*
 * Gathers app-wide constants: intent argument keys, notification ids, storage paths, sticker
 * button sizes and backend URLs. Every URL is built by prefixing HOST, which the static block
 * chooses before those fields are assigned. getBitmapFromURL fetches and decodes an image in one
 * blocking call. The class also holds shared static state that is reachable from anywhere: the GIF
 * sticker bitmap, its frame list and a paint colour palette.
 */
package com.lorrolin.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    public static final String SERVER_TIME_ZONE = "GMT+3";

    public static final String ARG_IS_CAMERA = "arg_is_camera";
    public static final String ARG_IS_GALLERY = "arg_is_gallery";
    public static final String ARG_FROM_IMAGE_ACTIVITY_EDIT = "from_edit_image_activity";
    public static final String ARG_IS_FROM_GALLERY = "arg_is_from_gallery";
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";

    public static final String ARG_CONTAIN_STICKER = "contain_sticker";
    public static final String ARG_CONTAIN_FRAME = "contain_frame";
    public static final String ARG_PICTURE_PATH = "arg_picture_path";
    public static final String ARG_PHOTO_ID = "photo_id";

    public static final String ARG_FROM_CUT = "from_cut";
    public static final String ARG_FROM_COLLAGE = "from_collage";

    public static final String SAVE_ACTIVITY_CLASS_PATH = "SaveShareImageActivity";
    /**
     * Resolved once at class load from the external storage root; the trailing slash lets callers
     * append file names directly.
     */
    public static final String GT_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LorroLin/";

    /**
     * Each size is converted from dp by Utils.dpToPx once, at class load, so the pixel values
     * follow the device density at that moment.
     */
    public static final int STICKER_BTN_HALF_SIZE = Utils.dpToPx(20);
    public static final int STICKER_BTN_HALF_SIZE_1 = Utils.dpToPx(30);
    public static final int STICKER_BTN_HALF_SIZE_2 = Utils.dpToPx(20);

    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String TOPIC_GLOBAL = "global";
    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String REGISTRATION_START = "registrationStart";
    public static final String SHARED_PREF = "ah_firebase";
    /**
     * Ends with "id=" so that a package name can be appended to form a store listing link.
     */
    public static String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=";

    public static String HOST = "";
    public static String LIVE_PHOTO_WEBSITE_HOST = "https://livephoto.editorapp.example/";
    public static String LIVE_WIDGET_WEBSITE_HOST = "https://www.editorapp.example/";

    static {
        int osVer = Build.VERSION.SDK_INT;
        // API level 19 or lower gets the http address and newer levels get https; the scheme is
        // the only difference between the two.
        if(osVer <= 19) {
            HOST = "http://www.editorapp.example/photoapp/api/";
        } else {
            HOST = "https://www.editorapp.example/photoapp/api/";
        }
        // photoapp.host, when set, points the app at another backend (the stand-in in stubs/backend)
        HOST = System.getProperty("photoapp.host", HOST);
    }

    /**
     * These fields run after the static block in textual order, so they pick up the chosen HOST;
     * moved above it, they would be built from the empty initial value. Each string is
     * concatenated once, so reassigning HOST later leaves them unchanged.
     */
    public static String HOST_CUT_INFO_IMAGE_URL = HOST + "data/info/cut.png";
    public static String HOST_SPLASH_INFO_IMAGE_URL = HOST + "data/info/splash.png";

    public static String HOST_REG_USER = HOST + "reg_user_2.php";

    public static String URL_ANIMATION_GET = HOST + "get_animation.php";
    public static String URL_ANIMATION_FRAMES_GET = HOST + "get_sticker_frames.php";

    public static String HOST_MIRROR_BUTTON = HOST + "data/mirror_button/";
    public static String HOST_MIRROR_3D_BUTTON = HOST + "data/mirror_3d_button/";
    public static String HOST_MIRROR_3D = HOST + "data/mirror_3d/";

    public static String HOST_PATTERN = HOST + "data/pattern/";
    public static String HOST_PATTERN2 = HOST + "data/pattern_all/";
    public static String HOST_PATTERN3 = HOST + "data/pattern_3/";

    public static String HOST_FILTER_THUMB = HOST + "data/filter_thumb/";

    public static String HOST_TEXTURE_THUMB = HOST + "data/texture_thumb/";
    public static String HOST_TEXTURE = HOST + "data/texture/";
    public static String HOST_OVERLAY_THUMB = HOST + "data/overlay_thumb/";
    public static String HOST_OVERLAY = HOST + "data/overlay/";

    public static String HOST_BORDER_THUMB = HOST + "data/border_thumb/";
    public static String HOST_BORDER = HOST + "data/border/";

    public static String HOST_COLLAGE = HOST + "data/collage/";

    /**
     * Stickers and masks share the same "data/" base, so callers must append their own subfolder.
     */
    public static String HOST_STICKERS = HOST + "data/";
    public static String HOST_MASKS = HOST + "data/";

    public static String URL_SYNC_USER_INFO = HOST + "sync_user_info.php";
    public static String URL_ALL_LIKES = HOST + "get_all_likes.php";

    /**
     * This URL and URL_PHOTO_SEND_COMMENT already carry a query string, so extra parameters must
     * be joined with & rather than ?.
     */
    public static String URL_REGISTER = HOST + "ss_register_2.php?t=6446";
    public static String URL_IMAGE_UPLOAD = HOST + "img_upload_44.php";
    public static String URL_CHANGE_IMAGE_STATUS = HOST + "change_image_status.php";

    public static String URL_STICKER_UPLOAD = HOST + "sticker_upload.php";
    public static String URL_BITMAP_UPLOAD = HOST + "bitmap_upload.php";
    public static String URL_FILE_UPLOAD = HOST + "file_upload3.php";
    public static String URL_GIF_UPLOAD = HOST + "file_gif3.php";
    public static String URL_MASK_ITEMS_GET = HOST + "get_mask_items.php";

    public static String URL_PHOTO_SEND_COMMENT = HOST + "save_photo_comment.php?t=6446";
    public static String URL_PHOTO_GET_COMMENTS = HOST + "get_photo_comments.php";

    public static String URL_USER_FOLLOW_UNFOLLOW = HOST + "ss_profile_follow_unfollow.php";
    public static String URL_USER_HASE_FRIENDS = HOST + "ss_user_hase_friends.php";

    /**
     * Public and mutable, so any caller that changes it also changes the page size for every later
     * request that reads it.
     */
    public static int RESULT_PER_PAGE = 10;
    private static final String TAG = Helper.class.getSimpleName();
    private static boolean isLoaded = false;
    private static boolean isSendRequest = false;

    /**
     * Only builds the path to SaySomething under the external storage root; it does not create the
     * directory.
     */
    public static File getAudioFolder() {
        String root = Environment.getExternalStorageDirectory().getPath();
        return new File(root, "SaySomething");
    }

    /**
     * Performs a blocking HTTP request, so it must run off the main thread, where Android rejects
     * network calls. A malformed URL or any I/O failure returns null, and BitmapFactory also
     * returns null when the bytes cannot be decoded, so callers must handle null either way.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Static and shared by every caller, so a value set here stays in place until it is
     * overwritten.
     */
    public static Bitmap gifStickerItem = null;
    public static List<String> gifAnimationFrames = new ArrayList<>();

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through here.
     */
    public static void setGifAnimationFrames(List<String> gifAnimationFrames) {
        AppConfig.gifAnimationFrames = gifAnimationFrames;
    }

    /**
     * Eleven colours, from black through the greys and white to the primary and secondary hues;
     * the array is public, so its entries can be altered at runtime.
     */
    public static int[] mPaintColors = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY,
            Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA
    };
}
