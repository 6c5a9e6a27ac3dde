package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Finds the pictures on the device through the media store.
 */
public class ImageFileFilter {

    /**
     * The file paths of all images the media store knows, newest first; empty when it gives none
     * (for example without the storage permission).
     */
    public static ArrayList<String> getAllShownImagesPath(Activity activity) {
        ArrayList<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(column));
        }
        cursor.close();
        return paths;
    }
}
