/*
 * Keeps the app's working image and dialog info between screens. saveFile writes the current
 * bitmap as a PNG to one fixed private file, temp_bitmap.png, and the getCurrentBitmap overloads
 * decode it again, so it outlives a single Activity. The main image bitmap is held only in a
 * static field in memory. DialogInfo goes through ComplexPreferences into the "user_prefs" file,
 * the same file SessionManager uses for the current User.
 */
package com.lorrolin.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreManager {

	private static Bitmap currentBitmap = null;
	
	private static Bitmap currentEffecdedBitmap = null;
	
	public static String picturePath;
	
	private static Bitmap mainImageCurrentBitmap;
	
	private static String BITMAP_FILE_NAME = "temp_bitmap.png";
	
	public static File photoPathWorking;
	
	public static DialogInfo getCurrentDialogInfo(Context context) {
		
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
		DialogInfo dialogInfo = complexPrevComplexPreferences.getObject("current_user_dialog_info", DialogInfo.class);
		
		return dialogInfo;
	}
	
	public static void setCurrentDialogInfo(DialogInfo currentDialogInfo, Context context) {
		ComplexPreferences complexPrevComplexPreferences = ComplexPreferences.getComplexPreferences(context, "user_prefs", Context.MODE_PRIVATE);
		complexPrevComplexPreferences.putObject("current_user_dialog_info", currentDialogInfo);
        complexPrevComplexPreferences.commit();
	}

	/**
	 * Returns null when the file does not exist yet, because FileNotFoundException is caught and
	 * only printed. BitmapFactory also yields null for a file it cannot decode, and the stream is
	 * closed in finally on every path.
	 */
	public static Bitmap getCurrentBitmap(Activity context) {
		FileInputStream fis = null;
	    Bitmap bitmap = null;
	    try {
	        fis = context.openFileInput(BITMAP_FILE_NAME);
	        bitmap = BitmapFactory.decodeStream(fis);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } finally {
	        if (fis != null) {
	            try {
	                fis.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return bitmap;
	}

	/**
	 * Has the same body as the Activity overload, which Java picks at compile time for Activity
	 * arguments, so both must stay in step.
	 */
	public static Bitmap getCurrentBitmap(Context context) {
		FileInputStream fis = null;
	    Bitmap bitmap = null;
	    try {
	        fis = context.openFileInput(BITMAP_FILE_NAME);
	        bitmap = BitmapFactory.decodeStream(fis);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } finally {
	        if (fis != null) {
	            try {
	                fis.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return bitmap;
	}
	
	public static void setCurrentBitmap(Activity context, Bitmap bitmap) {
		saveFile(context, bitmap);
	}
	
	/**
	 * Reads the same temp file as getCurrentBitmap, so there is no separately stored effected
	 * image.
	 */
	public static Bitmap getCurrentEffecdedBitmap(Activity context) {
		return getCurrentBitmap(context);
	}
	
	public static void setCurrentEffecdedBitmap(Activity context, Bitmap bitmap) {
	}

	public static Bitmap getMainImageCurrentBitmap() {
		return mainImageCurrentBitmap;
	}

	/**
	 * Keeps a static reference only and writes nothing to disk, so the bitmap is gone once the
	 * process is recreated.
	 */
	public static void setMainImageCurrentBitmap(Bitmap mainImageCurrentBitmap) {
		StoreManager.mainImageCurrentBitmap = mainImageCurrentBitmap;
	}
	
	/**
	 * A null bitmap returns early and leaves any earlier file in place. Otherwise the file is
	 * overwritten with a PNG, and the quality argument of 100 has no effect because PNG is
	 * lossless.
	 */
	public static void saveFile(Context context, Bitmap bitmap) {
	    if (bitmap == null) {
	        return ;
	    }
	    FileOutputStream fos = null;
	    try {
	        fos = context.openFileOutput(BITMAP_FILE_NAME, Context.MODE_PRIVATE);
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } finally {
	        if (fos != null) {
	            try {
	                fos.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
}
