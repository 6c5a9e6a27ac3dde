package com.lorrolin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.lorrolin.socialnetwork.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /** Guards the one token registration per run (socialnetwork.utils.Utils.store); never null. */
    public static Boolean isRegistered = false;
    /** Set once the drawer screen has restarted itself (BaseDrawerActivity.onResume). */
    public static boolean isRefreshed = false;
    public static boolean isChanged = false;
    public static boolean isHomeActivityOpened = false;
    /** The unblurred and unsplashed versions of the picture being edited; a new picture clears them. */
    public static Bitmap unBlurImage;
    public static Bitmap unSplashImage;
    /** The like count to show on the feed's current card; -1 means none. */
    public static int totalLikeCount = -1;

    /** Dp to pixels with the screen's density; needs no Context, so static initialisers can use it. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int convertDpToPixels(float dp, Context context) {
        return com.lorrolin.socialnetwork.utils.Utils.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shares the photo's web page (the link FeedHelper.onCopyShareUrlClick copies) through the
     * chooser. finishActivity closes the calling screen afterwards, as the editor's publish paths
     * want; it may be called off the UI thread.
     */
    public static void shareClick(final Activity activity, int photoId, final boolean finishActivity) {
        final String url = AppConfig.LIVE_PHOTO_WEBSITE_HOST + "item.php?id=" + photoId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.lorrolin.socialnetwork.utils.Utils.shareTextUrl(activity, activity.getString(R.string.app_name),
                        activity.getString(R.string.image_share_body_text), url);
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Decodes the picture at uri, subsampled by a power of two so that it stays at least
     * reqWidth x reqHeight; null when it can't be read.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    /** Scales the bitmap so that its longer side is maxImageSize, keeping its proportions. */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /** The bitmap encoded as PNG for extension "png", otherwise as JPEG. */
    public static byte[] bitmapToByteArray3(Bitmap bitmap, String extension) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                100, stream);
        return stream.toByteArray();
    }

    /** The picture at uri, or null when it can't be read. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        return decode(context, uri, null);
    }

    /**
     * Opens a new picture in the editor, as the gallery path does (AllPhotosActivity): the picture
     * (bitmap, or when null the one at uri) becomes the current bitmap, the main core activity starts
     * and the calling screen closes.
     */
    public static void proccessPhoto(Uri uri, Activity activity, Bitmap bitmap) {
        unBlurImage = null;
        unSplashImage = null;
        if (bitmap == null) {
            bitmap = getBitmapFromUri(activity, uri);
        }
        if (bitmap != null) {
            StoreManager.setCurrentBitmap(activity, bitmap);
        }
        Intent intent = new Intent().setClassName(activity, activity.getString(R.string.main_core_activity));
        intent.putExtra(AppConfig.ARG_FROM_COLLAGE, false);
        intent.putExtra(AppConfig.ARG_IS_CAMERA, true);
        intent.putExtra(AppConfig.ARG_CONTAIN_STICKER, false);
        intent.putExtra(AppConfig.ARG_IS_GALLERY, false);
        activity.startActivity(intent);
        activity.finish();
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e("Utils", "can't read " + uri + ": " + e);
            return null;
        }
    }
}
