/*
 * Runs the same merge as BitmapMergeTask, because the superclass constructor already starts the
 * thread; it only keeps extra references to the callback and the sticker view.
 */
package com.zaldevia.smarttextmodule.v;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zaldevia.smarttextmodule.views.StickerView;

public class StickerMergeTask extends BitmapMergeTask{
    BitmapCallback completionCallback;
    int count = 0;
    StickerView editorView;
    public StickerMergeTask(Bitmap bitmap, final Activity activity, final Matrix matrix, StickerView stickerView, BitmapCallback callback){

        super(bitmap,activity,matrix,stickerView,callback);
        completionCallback = callback;
        editorView = stickerView;
    }


}
