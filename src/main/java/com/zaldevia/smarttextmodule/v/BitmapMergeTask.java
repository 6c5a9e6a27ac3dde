/*
 * Flattens every sticker held by a StickerView onto a copy of a source bitmap, on a background
 * thread that the constructor starts. The view-to-bitmap matrix is inverted and appended to each
 * sticker's matrix, so sticker positions in view coordinates map into bitmap pixels. On the UI
 * thread, the merged copy is then stored through StoreManager, the sticker view is cleared and the
 * callback runs. Any Error or Exception shows a toast instead.
 */
package com.zaldevia.smarttextmodule.v;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.Toast;

import com.zaldevia.smarttextmodule.R;

import com.zaldevia.smarttextmodule.views.RotatableCropOverlay;
import com.zaldevia.smarttextmodule.views.StickerView;
import com.lorrolin.common.StoreManager;

import java.util.LinkedHashMap;

import com.lorrolin.common.utils.Matrix3;

public class BitmapMergeTask {
    public Activity activity;
   int flag = 0;
    private Matrix matrix;
    StickerView stickerView;
   Bitmap sourceBitmap;
   BitmapCallback resultCallback;
    /**
     * The work starts here, so callers need no separate start call; the constructor returns before
     * the merge finishes, and the result arrives only through the callback.
     */
    public BitmapMergeTask(Bitmap bitmap, final Activity activity, final Matrix matrix,
                            StickerView stickerView, BitmapCallback callback){

        this.activity = activity;
        this.matrix = matrix;
        resultCallback = callback;
        this.stickerView = stickerView;
        this.sourceBitmap = bitmap;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    {

                        float[] viewValues = new float[9];
                        matrix.getValues(viewValues);

                        RotatableCropOverlay sticker;

                        Matrix inverse = new Matrix();
                        // Matrix3 builds inverse from matrix's nine values. inverse is then appended to
                        // every sticker matrix below.
                        Matrix3 inverse3 = new Matrix3(viewValues).inverseMatrix();
                        float[] inverseValues = inverse3.getValues();

                        inverse.setValues(inverseValues);

                        LinkedHashMap<Integer,RotatableCropOverlay> bank = BitmapMergeTask.this.stickerView.getBank();
                        for (Integer key : bank.keySet()) {
                            sticker = bank.get(key);
                            // postConcat changes each sticker's own matrix in place, so the
                            // stickers are left in bitmap coordinates; the view is cleared
                            // afterwards on the UI thread.
                            sticker.matrix.postConcat(inverse);

                        }

                        // Passing true to copy gives a mutable bitmap, which Canvas requires; the
                        // source bitmap itself is not drawn on.
                        final Bitmap result = bitmap.copy(bitmap.getConfig(), true);
                        final Canvas canvas = new Canvas(result);

                        for (Integer key : bank.keySet()) {
                            RotatableCropOverlay placed = bank.get(key);
                            // LinkedHashMap iterates in insertion order, so later stickers are
                            // painted over earlier ones.
                            canvas.drawBitmap(placed.bitmap, placed.matrix, null);

                        }


                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (BitmapMergeTask.this.stickerView != null)
                                    BitmapMergeTask.this.stickerView.clearStickers();
                                StoreManager.setCurrentEffecdedBitmap(BitmapMergeTask.this.activity, result);
                                StoreManager.setCurrentBitmap(BitmapMergeTask.this.activity, result);
                                if (resultCallback != null)
                                    resultCallback.onBitmapReady(result);
                            }
                        });
                    }
                } catch ( Error | Exception error) {
                    // Catching Error as well means an OutOfMemoryError from copying a large bitmap
                    // also ends in the toast instead of killing the worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override

                        public void run() {
                            // The editor stays open and says the merge failed.
                            Toast.makeText(activity, activity.getString(R.string.error_message), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        t.start();

    }

}
