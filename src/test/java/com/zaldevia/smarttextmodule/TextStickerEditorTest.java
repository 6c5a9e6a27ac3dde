package com.zaldevia.smarttextmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.libs.canvaseditor.CanvasEditorView;
import com.lorrolin.common.AppSettings;
import com.lorrolin.common.StoreManager;
import com.zaldevia.smarttextmodule.views.CustomEditText;
import com.zaldevia.smarttextmodule.views.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import dalrovel.android.activity.MainPaintActivity;

@RunWith(RobolectricTestRunner.class)
public class TextStickerEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** From the paint editor's module strip, as the user opens it. */
    private MainActivity openEditor() {
        StoreManager.saveFile(app, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        MainPaintActivity paint = Robolectric.buildActivity(MainPaintActivity.class).setup().get();
        TableRow strip = paint.findViewById(lorrolin.com.editorcore.R.id.table_row);
        strip.getChildAt(0).findViewById(lorrolin.com.editorcore.R.id.module_menu_id).performClick();
        assertTrue(paint.isFinishing());
        Intent intent = shadowOf(paint).getNextStartedActivity();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The editor's timer and merge run on their own threads and post back to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void typedTextBecomesAStickerAndDoneMergesItOntoThePhoto() throws Exception {
        assertEquals(MainPaintActivity.class.getName(), AppSettings.getInstance(app).mainCoreActivity);
        MainActivity editor = openEditor();
        CustomEditText text = editor.findViewById(R.id.editViewForEdit);
        text.setText("Hi");

        // Red: the text turns white on a red box (edit mode 2).
        RecyclerView colors = editor.findViewById(R.id.colorRecycler);
        colors.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        RecyclerView fonts = editor.findViewById(R.id.fontRecycler);
        View fontRow = fonts.findViewHolderForAdapterPosition(3).itemView;
        fontRow.performClick();
        assertSame(((TextView) fontRow.findViewById(R.id.label)).getTypeface(), text.getTypeface());
        SeekBar bar = editor.findViewById(R.id.sizeSeekBar);
        bar.setProgress(30);
        assertEquals(48f, text.getTextSize(), 0.01f);
        // The stroke toggle moves on to plain text in its own colour; the bar then sets the stroke.
        editor.findViewById(R.id.strokeToggle).performClick();
        assertEquals(ContextCompat.getColor(editor, R.color.palette_red), text.getCurrentTextColor());
        bar.setProgress(42);
        // captureView draws the field without its scroll: the text must lie inside the field unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, text.getScrollX());
        assertTrue(text.getLayout().getLineRight(0) <= text.getWidth());

        editor.findViewById(R.id.doneText).performClick();
        StickerView stickers = editor.findViewById(R.id.stickerView);
        waitFor(() -> stickers.getBank().size() == 1);

        app.deleteFile("temp_bitmap.png");
        editor.findViewById(R.id.doneButton).performClick();
        waitFor(editor::isFinishing);
        assertTrue(stickers.getBank().isEmpty());
        assertEquals(400, StoreManager.getCurrentBitmap(app).getWidth());
        Intent core = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainPaintActivity.class.getName(), core.getComponent().getClassName());
        assertTrue(core.getBooleanExtra("contain_sticker", false));
        MainPaintActivity paint = Robolectric.buildActivity(MainPaintActivity.class, core).setup().get();
        assertEquals(400, ((CanvasEditorView) paint.findViewById(dalrovel.android.R.id.canvas)).getBitmap().getWidth());
    }

    @Test
    public void backAsksFirstAndLeavesWithoutMerging() {
        MainActivity editor = openEditor();
        app.deleteFile("temp_bitmap.png");
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(MainPaintActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertNull(StoreManager.getCurrentBitmap(app));
    }
    @Test
    public void withoutAStoredPhotoTheEditorSaysSoAndCloses() {
        app.deleteFile("temp_bitmap.png");
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
    }
}
