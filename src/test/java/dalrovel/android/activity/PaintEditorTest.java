package dalrovel.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvora.libs.canvaseditor.CanvasEditorView;
import com.lorrolin.common.StoreManager;
import com.lorrolin.socialnetwork.AppJobTest;
import com.zaldevia.smarttextmodule.views.CustomEditText;

import com.lorrolin.socialnetwork.activity.RecordActivity;
import com.lorrolin.socialnetwork.activity.SearchActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Set;
import java.util.function.BooleanSupplier;

import dalrovel.android.R;
import photoapp.Backend;

/** The paint editor: drawing on the stored picture, its text tool, and Back. */
public class PaintEditorTest extends AppJobTest {

    /** Opens the editor as BaseActivity does, on a stored 400x300 picture. */
    MainPaintActivity openOnStoredPicture() {
        StoreManager.saveFile(app, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        return open(MainPaintActivity.class, new Intent(app, MainPaintActivity.class)
                .putExtra("from_collage", false).putExtra("arg_is_camera", false)
                .putExtra("contain_sticker", false).putExtra("arg_is_gallery", true));
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** What a picture holds: its size, then each drawn path and stamped bitmap. */
    static String drawn(MainPaintActivity editor) {
        return shadowOf(((CanvasEditorView) editor.findViewById(R.id.canvas)).getBitmap()).getDescription();
    }

    /** The circle a preview draws. */
    static ShadowCanvas.CirclePaintHistoryEvent circle(MainPaintActivity editor, int id) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        editor.findViewById(id).draw(canvas);
        return shadowOf(canvas).getDrawnCircle(0);
    }

    @Test
    public void drawsOnTheStoredPhotoInEachColourWidthAndAlphaThenErasesUndoesAndRedoes() {
        MainPaintActivity editor = openOnStoredPicture();
        View canvas = editor.findViewById(R.id.canvas);
        assertTrue(drawn(editor).startsWith("Bitmap (400 x 300)"));

        editor.findViewById(R.id.image_draw_color).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_slide_to_text).getVisibility());
        int[] swatches = {R.id.image_color_black, R.id.image_color_red, R.id.image_color_yellow, R.id.image_color_green,
                R.id.image_color_blue, R.id.image_color_pink, R.id.image_color_brown};
        int[] colours = {R.color.color_black, R.color.color_red, R.color.color_yellow, R.color.color_green,
                R.color.color_blue, R.color.color_pink, R.color.color_brown};
        for (int i = 0; i < swatches.length; i++) {
            editor.findViewById(swatches[i]).performClick();
            int colour = ContextCompat.getColor(app, colours[i]);
            assertEquals(1.5f, editor.findViewById(swatches[i]).getScaleX(), 0);
            assertEquals(colour, ((ColorDrawable) editor.findViewById(R.id.image_draw_color).getBackground()).getColor());
            assertEquals(colour, circle(editor, R.id.circle_view_width).paint.getColor());
            drag(canvas, 10, 10 + 20 * i, 200, 10 + 20 * i);
        }
        assertEquals(7, drawn(editor).split("Path").length - 1);

        editor.findViewById(R.id.image_draw_stroke).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_bar_width)).setProgress(40);
        assertEquals(40f, circle(editor, R.id.circle_view_width).radius * 2, 0.01f);
        editor.findViewById(R.id.imageOpacityTool).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.circle_view_alpha).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seek_bar_alpha)).setProgress(50);
        assertEquals(127, circle(editor, R.id.circle_view_alpha).paint.getAlpha());

        editor.findViewById(R.id.image_draw_eraser).performClick();
        assertTrue(editor.findViewById(R.id.image_draw_eraser).isSelected());
        drag(canvas, 10, 10, 200, 10);
        assertEquals(8, drawn(editor).split("Path").length - 1);

        ImageButton undo = editor.findViewById(R.id.btn_eraseAll), redo = editor.findViewById(R.id.btn_clear);
        assertEquals(255, undo.getImageAlpha());
        assertEquals(50, redo.getImageAlpha());
        for (int i = 0; i < 8; i++) undo.performClick();
        assertEquals("Bitmap (400 x 300)", drawn(editor));
        assertEquals(50, undo.getImageAlpha());
        assertEquals(255, redo.getImageAlpha());
        redo.performClick();
        assertEquals(1, drawn(editor).split("Path").length - 1);
    }

    @Test
    public void textToolWritesTheStyledTextOntoThePicture() {
        MainPaintActivity editor = openOnStoredPicture();
        editor.findViewById(R.id.imgClearText).performClick();
        idle(1);
        CustomEditText text = editor.findViewById(R.id.editViewForEdit);
        text.setText("Hello");
        RecyclerView fonts = editor.findViewById(R.id.rv_fonts);
        View font = fonts.findViewHolderForAdapterPosition(3).itemView;
        font.performClick();
        assertEquals(((TextView) font.findViewById(com.zaldevia.smarttextmodule.R.id.label)).getTypeface(), text.getTypeface());
        RecyclerView colours = editor.findViewById(R.id.rv_colors);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        ((SeekBar) editor.findViewById(R.id.sb_text_size)).setProgress(30);
        assertEquals(48f, text.getTextSize(), 0.01f);
        editor.findViewById(R.id.tb_text_align).performClick();
        ((SeekBar) editor.findViewById(R.id.sb_text_size)).setProgress(42);

        idle(1);
        String stamp = "Bitmap (" + text.getWidth() + " x " + text.getHeight() + ")";

        editor.findViewById(R.id.ctv_txt_ok).performClick();
        waitFor(() -> drawn(editor).contains(stamp));
        assertTrue(drawn(editor), drawn(editor).contains(stamp));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_tools).getVisibility());
    }

    @Test
    public void startFromHomeOpensTheEditorOnThePictureAtThePath() throws Exception {
        File path = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CameraMainActivity home = Robolectric.buildActivity(CameraMainActivity.class).get();
        Class.forName(app.getString(R.string.main_core_activity))
                .getMethod("startFromHome", Activity.class, String.class).invoke(null, home, path.getPath());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(path.getPath(), intent.getStringExtra("arg_picture_path"));
        assertTrue(drawn(open(MainPaintActivity.class, intent)).startsWith("Bitmap (320 x 240)"));
    }

    @Test
    public void backLeadsHome() {
        MainPaintActivity editor = openOnStoredPicture();
        editor.onBackPressed();
        assertEquals(CameraMainActivity.class.getName(), nextClass());
        assertTrue(editor.isFinishing());
    }

    /** Robolectric's MediaRecorder writes no file: the test writes the take the recorder would have made. */
    void recorderWritesTheTake() throws Exception {
        Files.write(new File(app.getFilesDir(), "voice8K16bitmono.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
    }

    @Test
    public void recordsTheVoiceShowsTheTimeAndReturnsToTheEditorMarkedRecorded() throws Exception {
        signIn("ann");
        MainPaintActivity editor = openOnStoredPicture();
        editor.findViewById(R.id.ib_record).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordActivity recorder = open(RecordActivity.class, next());
        TextView time = recorder.findViewById(com.lorrolin.socialnetwork.R.id.chronometer);
        TextView status = recorder.findViewById(com.lorrolin.socialnetwork.R.id.recording_status_text);

        Set<Thread> before = Thread.getAllStackTraces().keySet();
        recorder.findViewById(com.lorrolin.socialnetwork.R.id.btnRecord).performClick();
        recorderWritesTheTake();
        assertEquals(app.getString(R.string.text_recording), status.getText().toString());
        waitFor(() -> "00:01".equals(time.getText().toString()));
        assertEquals("00:01", time.getText().toString());
        recorder.findViewById(com.lorrolin.socialnetwork.R.id.btnRecord).performClick();
        assertEquals(app.getString(R.string.text_recorded), status.getText().toString());
        // The ended take's timer thread is gone.
        BooleanSupplier timerLeft = () -> Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t));
        waitFor(() -> !timerLeft.getAsBoolean());
        assertFalse(timerLeft.getAsBoolean());
        // A second take replaces the first and counts from 00:00 again.
        recorder.findViewById(com.lorrolin.socialnetwork.R.id.btnRecord).performClick();
        recorderWritesTheTake();
        assertEquals("00:00", time.getText().toString());
        waitFor(() -> !"00:00".equals(time.getText().toString()));
        assertEquals("00:01", time.getText().toString());
        recorder.findViewById(com.lorrolin.socialnetwork.R.id.btnPause).performClick();

        Intent back = next();
        assertEquals(MainPaintActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("is_voice_recorded", false));
        MainPaintActivity again = open(MainPaintActivity.class, back);
        assertTrue(new File(app.getFilesDir(), "voice8K16bitmono.mp4").exists());
        assertTrue(drawn(again).startsWith("Bitmap (400 x 300)"));
    }

    @Test
    public void aRefusedMicrophoneRecordsNothingAndSaveAsksForAVoice() {
        signIn("ann");
        openOnStoredPicture().findViewById(R.id.ib_record).performClick();
        RecordActivity recorder = open(RecordActivity.class, next());
        recorder.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.text_permission_denied), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        recorder.findViewById(com.lorrolin.socialnetwork.R.id.btnRecord).performClick();
        assertEquals(app.getString(R.string.text_permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.text_recording_status),
                ((TextView) recorder.findViewById(com.lorrolin.socialnetwork.R.id.recording_status_text)).getText().toString());
        recorder.findViewById(com.lorrolin.socialnetwork.R.id.btnPause).performClick();
        Intent back = next();
        assertFalse(back.getBooleanExtra("is_voice_recorded", true));

        open(MainPaintActivity.class, back).findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.text_need_speech),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(backend.photos.isEmpty());
    }

    @Test
    public void saveUploadsThePictureThenTheVoiceAndOpensTheFriendsHub() throws Exception {
        signIn("ann");
        recorderWritesTheTake();
        StoreManager.saveFile(app, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        MainPaintActivity editor = open(MainPaintActivity.class, new Intent(app, MainPaintActivity.class)
                .putExtra("arg_is_gallery", true).putExtra("is_voice_recorded", true).putExtra("is_voice_changed", true));
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(() -> editor.isFinishing());

        Backend.Photo photo = backend.photos.values().iterator().next();
        assertEquals(1, photo.isPublic);
        assertNotNull(backend.files.get(photo.picName));
        assertEquals(8, backend.files.get(photo.audioName).length);
        Intent hub = next();
        assertEquals(SearchActivity2.class.getName(), hub.getComponent().getClassName());
        assertEquals(photo.id, hub.getIntExtra("something_id", -1));
        SearchActivity2 friends = open(SearchActivity2.class, hub);
        assertFalse(friends.isFinishing());

        // The hub's share button shares the saved photo's link.
        friends.findViewById(com.lorrolin.socialnetwork.R.id.btnShareLinkWithFriends).performClick();
        idle(1);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("item.php?id=" + photo.id));
    }
}
