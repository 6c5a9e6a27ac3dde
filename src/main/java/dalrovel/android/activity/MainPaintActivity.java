package dalrovel.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevia.smarttextmodule.adapter.TextEditAdapter;
import com.zaldevia.smarttextmodule.model.StyleSettings;
import com.zaldevia.smarttextmodule.u.b.Border;
import com.zaldevia.smarttextmodule.v.UiUtils;
import com.zaldevia.smarttextmodule.views.CustomEditText;
import com.zaldevia.smarttextmodule.views.VerticalSeekBar;
import com.calvora.libs.canvaseditor.CanvasEditorListener;
import com.calvora.libs.canvaseditor.CanvasEditorView;
import com.calvora.libs.canvaseditor.utils.CircleView;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import dalrovel.android.R;
import dalrovel.android.activity.upload.UploadHelper;
import dalrovel.android.activity.upload.UploadHelper.UploadThread;
import jp.wasabeef.blurry.Blurry;
import lorrolin.com.editorcore.EditorMainFragment;
import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

/**
 * Paint screen: drawing on the canvas, adding text onto it, then handing off to the record screen
 * or saving and publishing.
 */
public final class MainPaintActivity extends AppCompatActivity implements IEditorMainPhoto {

    /**
     * Filled lazily by findCachedView and holds only non-null views.
     */
    public Map<Integer,View> viewCache=new LinkedHashMap<>();

    private String outputPath;
    private ProgressDialog progressDialog;
    private String picturePath;
    private int mediaType;
    private boolean speechRecorded;
    private boolean hasAudio;
    private final String gifUrlExtraName="gif_url_extra_name";
    private boolean voiceChanged;
    private String gifUrl;
    private int publishMode=1;

    private Bitmap originalBitmap;
    private float strokeWidth = 20;
    private final HashMap<Integer,?> tagCache=new HashMap<>();
    private float textSize = 32;
    /**
     * This starts as a resource id and onCreate replaces it with the resolved color before any
     * text styling uses it.
     */
    private int textColor = R.color.white;
    private final StyleSettings textStyle=new StyleSettings();
    private Typeface currentTypeface;
    /**
     * Text background mode: 2 is a tinted box, 1 is an outline, 0 is plain text. It is reset to 2
     * whenever the font lists are rebuilt.
     */
    private int backgroundMode =2;
    private ArrayList<Integer> textColorFlags;
    private int textColorIndex;
    private int shadowColor;
    private int shownToolsY;
    private int hiddenToolsY;
    private int paintColor;
    /**
     * -1 means no inserted photo. This is checked in publishToGallery and forwarded to the record
     * screen.
     */
    private int insertedPhotoId=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_paint_activity);

        Toolbar toolbar=(Toolbar) findCachedView(R.id.toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(MainPaintActivity.this,R.drawable.arrow_back_black_24));
        toolbar.setTag("back");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((v)->onNavigationBack(MainPaintActivity.this,v));
        picturePath=getIntent().getStringExtra("arg_picture_path");

        // The recorded voice file is deleted unless the screen was opened from the gallery with a
        // recorded voice. That is the one case where onSaveClick publishes directly and needs the
        // file.
        if(!getIntent().getBooleanExtra("arg_is_gallery",false)||
                !getIntent().getBooleanExtra("is_voice_recorded",false)){
            File audioFile=new File(getFilesDir().getAbsolutePath()+"/"+"voice8K16bitmono.mp4");
            if (audioFile.exists()){
                audioFile.delete();
            }
        }

        gifUrl=getIntent().getStringExtra(gifUrlExtraName);
        insertedPhotoId=getIntent().getIntExtra("inserted_photo_id",-1);
        voiceChanged=getIntent().getBooleanExtra("is_voice_changed",false);
        if (insertedPhotoId!=-1){
            voiceChanged=true;
        } else {
            voiceChanged=false;
        }
        findCachedView(R.id.editor_header).setBackgroundColor(ContextCompat.getColor(MainPaintActivity.this,R.color.background_grey_color));
        currentTypeface=Typeface.createFromAsset(getAssets(),"fonts/editFonts/normal.ttf");
        textColorFlags= UiUtils.INSTANCE.getIconToggleFlags();
        textColor=ContextCompat.getColor(MainPaintActivity.this,R.color.white);
        // Every setup step looks up views through findCachedView and must run after
        // setContentView.
        setupDefaultPaint();
        setupCanvasAndModules();
        setupCanvasListener();
        // Pixel offsets for the tool panel. Tool clicks compare the panel translation against
        // these exact values.
        shownToolsY=getResources().getDimensionPixelSize(R.dimen.canvas_editor_to_px);
        hiddenToolsY=getResources().getDimensionPixelSize(R.dimen.canvas_editor_to_px_0);
        paintColor=ResourcesCompat.getColor(getResources(), R.color.color_black,null);
        setupButtonListeners();
        setupColorButtons();
        setupAlphaSeekBar();
        setupStrokeWidthSeekBar();

        // The bitmap is taken once here. Strokes drawn later are not in originalBitmap, which
        // updateEditMode uses behind the text editor.
        captureOriginalBitmap();


        // This depends on currentTypeface being loaded and the edit text being inflated, so it must
        // stay after setContentView and the font load.
        setupTextStyle();
        setupLayoutPlaceholder();
        setupViewPlaceholder();

        try {
            UploadHelper.setup(this);

        } catch (Exception | Error e){
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("rrrrrrrrrrrrrr","ooooooooooooo");
        // Back always leads to the camera screen through openHomePage, not the default finish.
        onbtnBackClick();
    }

    private void setupTextStyle(){
        textStyle.setTypeface(currentTypeface);
        textStyle.setColor(ContextCompat.getColor(MainPaintActivity.this,R.color.color_white));
        textStyle.setSize(textSize);
        textStyle.setStyle(4);
        applyTextAttributes();
    }
    /**
     * Clear and erase-all start dimmed at alpha 50. The canvas listener raises them to 255 when
     * undo or redo becomes available.
     */
    private void setupDefaultPaint() {
        ((ImageButton) findCachedView(R.id.btn_clear)).setImageAlpha(50);
        ((ImageButton) findCachedView(R.id.btn_eraseAll)).setImageAlpha(50);
        ((CanvasEditorView) findCachedView(R.id.canvas)).setStrokeWidth(strokeWidth);
        ((CanvasEditorView) findCachedView(R.id.canvas)).setPaintColor(ContextCompat.getColor(MainPaintActivity.this,R.color.colorBlack));
    }

    /**
     * The message depends on speechRecorded. The single OK button only dismisses the dialog.
     */
    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainPaintActivity.this).create();
        alertDialog.setMessage((speechRecorded)
                ? getResources().getString(R.string.text_need_speech_before_send)
                : getResources().getString(R.string.text_need_speech));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                (dialog,which)->dismissDialog(dialog,which));
        alertDialog.show();
    }

    private static void dismissDialog(DialogInterface dialog,int which) {
        dialog.dismiss();
    }

    private void captureOriginalBitmap(){

        originalBitmap=((CanvasEditorView) findCachedView(R.id.canvas)).getBitmap();
    }

    /**
     * true hides the tools and opens the text editor over originalBitmap. false hides the
     * keyboard, then starts the reverse transition 50 ms later and shows the tools again.
     */
    private void updateEditMode(boolean isCommitMode){
        if(isCommitMode){
            findCachedView(R.id.ll_tools).setVisibility(View.GONE);
            Blurry.with(this).radius(10).sampling(6).async().color(ContextCompat.getColor(this,R.color.color_transparent_white)).
                    from(originalBitmap).into((ImageView) findCachedView(R.id.imgBackgroundForEdit));
            ((MotionLayout)findCachedView(R.id.motionLayout)).transitionToEnd();
            findCachedView(R.id.motionLayout).post(()->setTextToggler(MainPaintActivity.this));
        }else{
            ((CustomEditText)findCachedView(R.id.editViewForEdit)).hideKeyboard();
            findCachedView(R.id.editViewForEdit).postDelayed(()->prepareTransitionForEdit(MainPaintActivity.this),50);
            findCachedView(R.id.ll_tools).setVisibility(View.VISIBLE);
        }

    }
    private static void setTextToggler(MainPaintActivity me){
        ((CustomEditText)me.findCachedView(R.id.editViewForEdit)).setOnEditFinishedListener(new CustomEditText.OnEditFinishedListener() {
            @Override
            public void onEditFinished() {
                me.updateEditMode(false);
            }
        });
    }
    private static void prepareTransitionForEdit(MainPaintActivity me){
        ((MotionLayout)me.findCachedView(R.id.motionLayout)).transitionToStart();
    }

    private void setupLayoutPlaceholder(){
    }

    private void setupViewPlaceholder(){
    }

    /**
     * true moves the view to hiddenToolsY and false to shownToolsY. The move is animated, not
     * applied at once.
     */
    private void slideDrawTools(View view, boolean isTop){
        int toY = isTop? hiddenToolsY: shownToolsY;
        view.animate().translationY(toY);
    }
    /**
     * Called each time text editing starts, so adapters and listeners are replaced rather than
     * added twice. The background mode goes back to the tinted box.
     */
    private void setupFontLists(View view){
        backgroundMode =2;
        ((RecyclerView) findCachedView(R.id.rv_colors)).setLayoutManager(new LinearLayoutManager(MainPaintActivity.this, LinearLayoutManager.HORIZONTAL,false));
        ((RecyclerView)findCachedView(R.id.rv_colors)).setAdapter(new TextEditAdapter(MainPaintActivity.this, UiUtils.INSTANCE.getIconResIds(), textStyle,
                new TextEditAdapter.NoOpListener() {
                    @Override
                    public void onColorSelected(int selectedColor, int position) {
                        textColor=ContextCompat.getColor(MainPaintActivity.this,selectedColor);
                        textStyle.setColor(textColor);
                        ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextColor(textColor);

                        // textColorFlags is indexed with the adapter position, so it must have at least
                        // as many entries as the icon list passed to the adapter.
                        textColorIndex = textColorFlags.get(position);
                        updateTextColors();
                    }


                }));

        ((RecyclerView) findCachedView(R.id.rv_fonts)).setLayoutManager(new LinearLayoutManager(MainPaintActivity.this, LinearLayoutManager.HORIZONTAL,false));
        ((RecyclerView)findCachedView(R.id.rv_fonts)).setAdapter(new TextEditAdapter(MainPaintActivity.this, UiUtils.INSTANCE.loadEditFonts(getAssets()),
                UiUtils.INSTANCE.getFontNames(),
                textStyle,
                new TextEditAdapter.NoOpListener() {
                    @Override
                    public void onTypefaceSelected(Typeface typeface) {

                        currentTypeface = typeface;
                        textStyle.setTypeface(typeface);
                        ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTypeface(typeface);
                        Log.d("viewProc=","="+backgroundMode);
                        updateTextColors();
                    }

                }));

        findCachedView(R.id.tb_text_editor).setOnClickListener((v)->onCloseEditorClick(MainPaintActivity.this,v));
        findCachedView(R.id.tb_text_align).setOnClickListener((v)->onAlignClick(MainPaintActivity.this,v));
        ((VerticalSeekBar)findCachedView(R.id.sb_text_size)).setMax(((ToggleButton)findCachedView(R.id.tb_text_align)).isChecked() ? 100 : 50 );

        // Changes the text border width while the align toggle is checked, otherwise the text size
        ((VerticalSeekBar)findCachedView(R.id.sb_text_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                boolean isTextAndBackground = ((ToggleButton)findCachedView(R.id.tb_text_align)).isChecked();
                if(isTextAndBackground){
                    // Border width is progress/42. For example, 42 gives 1.0 and 100 gives about
                    // 2.38. A zero width is sent as 0.01f, both to the style and to the edit text.
                    strokeWidth = (float)progress/42;
                    textStyle.setBorder(new Border((strokeWidth == 0)? 0.01f: strokeWidth,shadowColor));
                    ((CustomEditText) findCachedView(R.id.editViewForEdit)).setStroke((strokeWidth == 0)? 0.01f: strokeWidth,shadowColor);
                } else {
                    // Text size is progress + 18, so 0 gives 18 and 50 (the max while the align
                    // toggle is unchecked) gives 68.
                    textSize = progress + 18;
                    textStyle.setSize(textSize);
                    ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextSize(textSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findCachedView(R.id.ctv_txt_ok).setOnClickListener(
                (v)->onTextEditClick(MainPaintActivity.this, v));

        updateTextColors();
    }
    private void applyTextAttributes (){
        ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextColor(textStyle.getColor());
        ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextSize(textStyle.getSize());
        ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTypeface(textStyle.getTypeface());

    }

    private void updateTextColors() {
        Drawable background;
        switch(backgroundMode){
            case 1:
                // The white 5px outline is only added when the text itself is not white.
                if(textColor != Color.WHITE){
                    ((CustomEditText) findCachedView(R.id.editViewForEdit)).setStroke(5f,Color.WHITE);
                }
                ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextColor(textColor);
                findCachedView(R.id.editViewForEdit).setBackgroundColor(0);
                break;
            case 2:
                ((CustomEditText) findCachedView(R.id.editViewForEdit)).setStrokeColor(null);
                background= AppCompatResources.getDrawable(this.getBaseContext(),R.drawable.edit_text_background);
                Drawable tinted = DrawableCompat.wrap(background);
                DrawableCompat.setTint(tinted,textColor);
                findCachedView(R.id.editViewForEdit).setBackground(tinted);
                // Only the first palette entry gets black text on the tinted box. Every other
                // color gets white text.
                if(textColorIndex == 0){
                    ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextColor(Color.BLACK);
                }else{
                    ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextColor(Color.WHITE);
                }
                break;
            case 0:
                ((CustomEditText) findCachedView(R.id.editViewForEdit)).setStrokeColor(null);
                ((CustomEditText) findCachedView(R.id.editViewForEdit)).setTextColor(textColor);
                findCachedView(R.id.editViewForEdit).setBackgroundColor(0);
                break;
        }

    }

    /**
     * The picture its caller stored with StoreManager goes onto the canvas, and the module strip
     * (EditorMainFragment) goes under the tools.
     */
    private void setupCanvasAndModules(){
        ((CanvasEditorView)findCachedView(R.id.canvas)).setPicture(StoreManager.getCurrentBitmap(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.editor_modules, EditorMainFragment.newInstance(this)).commitNow();
    }

    /**
     * Opens the paint editor on the picture at path (ImageAdapter calls it by name).
     */
    public static void startFromHome(Activity activity, String path) {
        StoreManager.setCurrentBitmap(activity, BitmapFactory.decodeFile(path));
        Intent intent = new Intent(activity, MainPaintActivity.class);
        intent.putExtra("arg_picture_path", path);
        intent.putExtra("arg_is_gallery", true);
        activity.startActivity(intent);
    }

    @Override
    public boolean isFromCamera() {
        return getIntent().getBooleanExtra("arg_is_camera", false);
    }

    @Override
    public boolean isAcceptExist() {
        return false;
    }

    @Override
    public void closeFromModule(IEditorModule module) {
        module.onCloseClick(this);
    }

    @Override
    public ImageView getImageViewCenter() {
        return (ImageView) findCachedView(R.id.imgBackgroundForEdit);
    }

    @Override
    public void setControlLineVisible() {
        findCachedView(R.id.ll_tools).setVisibility(View.VISIBLE);
    }

    private void setupButtonListeners() {
        findCachedView(R.id.btn_save).setOnClickListener((v)->
                onSaveClick(MainPaintActivity.this,v));

        findCachedView(R.id.ib_record)
                .setOnClickListener((v)->onRecordClick(MainPaintActivity.this,v));

        ((CircleView)findCachedView(R.id.circle_view_alpha)).setCircleRadius(100);

        findCachedView(R.id.image_draw_eraser).setOnClickListener((v)->onEraserClick(MainPaintActivity.this,v));

        ((ImageView)findCachedView(R.id.image_draw_eraser)).
                setOnLongClickListener((v)->onEraserLongClick(MainPaintActivity.this,v));

        findCachedView(R.id.image_draw_stroke).setOnClickListener((v)->onStrokeToolClick(MainPaintActivity.this,v));

        findCachedView(R.id.imageOpacityTool).setOnClickListener((v)->onOpacityToolClick(MainPaintActivity.this,v));

        findCachedView(R.id.image_draw_color).setOnClickListener((v)->onTextToolClick(MainPaintActivity.this,v));

        findCachedView(R.id.btn_clear)
                .setOnClickListener((v)->onClearClick(MainPaintActivity.this,v));
        findCachedView(R.id.btn_eraseAll)
                .setOnClickListener((v)->onEraseAllClick(MainPaintActivity.this,v));
        findCachedView(R.id.imgClearText)
                .setOnClickListener((v)->onTextClearClick(MainPaintActivity.this,v));

        ((CanvasEditorView)findCachedView(R.id.canvas)).setPreviewViews((ImageView)findCachedView(R.id.image_draw_eraser),(ImageView)findCachedView(R.id.image_draw_color));
    }

    private void setupCanvasListener(){
        ((CanvasEditorView)findCachedView(R.id.canvas)).setListener(new CanvasEditorListener() {
            @Override
            public void onUndoAvailable(boolean isUndoAlive) {
                ((ImageButton)findCachedView(R.id.btn_eraseAll))
                        .setImageAlpha((isUndoAlive) ? 255 : 50);
            }

            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()){
                    default: break;
                }
            }

            @Override
            public void onStrokeStart() {

            }

            @Override
            public void onStrokeEnd() {

            }

            @Override
            public void onUndo() {

            }

            @Override
            public void onRedo() {

            }

            @Override
            public void onPictureChanged() {
                // The modules (EditorMainFragment) open over the stored picture.
                StoreManager.setCurrentBitmap(MainPaintActivity.this,((CanvasEditorView)findCachedView(R.id.canvas)).getBitmap());

            }

            @Override
            public void onRedoAvailable(boolean isRedoAlive) {

                ((ImageButton)findCachedView(R.id.btn_clear))
                        .setImageAlpha((isRedoAlive)?255:  50);
            }
        });
    }

    private void openHomePage(){
        try{

            Log.d("ffffffffffffff","00000000000");
            // The target screen is resolved by class name. If lookup fails, the error is logged
            // and the user stays on this screen.
            Class<?> clz = Class.forName("dalrovel.android.activity.CameraMainActivity");

            Intent intent = new Intent(MainPaintActivity.this,clz);
            startActivity(intent);
            finish();
        }catch (ClassNotFoundException e){
            Log.d("ffffffffffffff","1111111111"+e);

            e.printStackTrace();
        }
    }

    public final void onbtnBackClick(){
        openHomePage();
    }

    private static void onNavigationBack(MainPaintActivity me, View view){
        me.onbtnBackClick();
    }

    private static void onClearClick(MainPaintActivity me,View view){
        me.resetToolIcons();
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).redo();
        View drawTools=me.findCachedView(R.id.draw_tools);
        me.slideDrawTools(drawTools,false);

    }

    private static void onEraseAllClick(MainPaintActivity me,View view){
        me.resetToolIcons();
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).undo();
        View drawTools=me.findCachedView(R.id.draw_tools);
        me.slideDrawTools(drawTools,false);
    }

    private static void blackColorClick(MainPaintActivity me,View view){
        int black = ResourcesCompat.getColor(me.getResources(), R.color.color_black, null);
        me.paintColor=black;
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setPaintColor(black);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(black);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(black);
        me.highlightColorSwatch(me.findCachedView(R.id.image_color_black));
    }

    private static void redColorClick(MainPaintActivity me,View view) {
        int red = ResourcesCompat.getColor(me.getResources(), R.color.color_red, null);
        me.paintColor=red;
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).setPaintColor(red);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(red);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(red);
        me.highlightColorSwatch(me.findCachedView(R.id.image_color_red));
    }

    private static void yellowColorClick(MainPaintActivity me,View view) {
        int yellow = ResourcesCompat.getColor(me.getResources(), R.color.color_yellow, null);
        me.paintColor=yellow;
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).setPaintColor(yellow);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(yellow);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(yellow);
        me.highlightColorSwatch(me.findCachedView(R.id.image_color_yellow));
    }

    private static void greenColorClick(MainPaintActivity me,View view) {
        int green = ResourcesCompat.getColor(me.getResources(), R.color.color_green, null);
        me.paintColor=green;
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).setPaintColor(green);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(green);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(green);

        me.highlightColorSwatch(me.findCachedView(R.id.image_color_green));
    }

    private static void blueColorClick(MainPaintActivity me,View view) {
        int blue = ResourcesCompat.getColor(me.getResources(), R.color.color_blue, null);
        me.paintColor=blue;
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).setPaintColor(blue);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(blue);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(blue);

        me.highlightColorSwatch(me.findCachedView(R.id.image_color_blue));
    }

    private static void pinkColorClick(MainPaintActivity me,View view) {
        int pink = ResourcesCompat.getColor(me.getResources(), R.color.color_pink, null);
        me.paintColor=pink;
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).setPaintColor(pink);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(pink);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(pink);
        me.highlightColorSwatch(me.findCachedView(R.id.image_color_pink));
    }

    private static void brownColorClick(MainPaintActivity me,View view) {
        int brown = ResourcesCompat.getColor(me.getResources(), R.color.color_brown, null);
        me.paintColor=brown;
        ((CanvasEditorView)me.findCachedView(R.id.canvas)).setPaintColor(brown);
        ((CircleView)me.findCachedView(R.id.circle_view_alpha)).setColor(brown);
        ((CircleView)me.findCachedView(R.id.circle_view_width)).setColor(brown);
        me.highlightColorSwatch(me.findCachedView(R.id.image_color_brown));
    }

    /**
     * The current canvas bitmap is stored for the record screen when it is non-null. The user id,
     * inserted photo id and gif url are forwarded, and this screen finishes. If the class is not
     * found, the screen stays open.
     */
    private static void onRecordClick(MainPaintActivity me,View view) {

        ((CanvasEditorView)me.findCachedView(R.id.canvas)).finishStroke();
        Bitmap bitmap = ((CanvasEditorView)me.findCachedView(R.id.canvas)).getBitmap();
        if (bitmap != null){
            StoreManager.setCurrentBitmap(me,bitmap);
        }

        try{
            Class<?> clz = Class.forName("com.lorrolin.socialnetwork.activity.RecordActivity");

            Intent intent = new Intent(me,clz);
            int userId = me.getIntent().getIntExtra("user_id",-1);
            // Clears activities above an existing record screen instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("user_id",userId);
            intent.putExtra("inserted_photo_id",me.insertedPhotoId);
            intent.putExtra(me.gifUrlExtraName,me.getIntent().getStringExtra(me.gifUrlExtraName));
            me.startActivity(intent);

            me.finish();
        }catch (ClassNotFoundException e){
            Log.d("aaaaaaaaaaaaa","aaaaaaaaaaabbbb="+e);
            e.printStackTrace();
        }
    }

    private static void onSaveClick(MainPaintActivity me,View view){
        me.speechRecorded=false;
        // Publishes straight away only when opened from the gallery with a recorded voice.
        // Otherwise it shows the need-speech dialog. speechRecorded is cleared first, so the
        // dialog shows the text_need_speech message.
        if (me.getIntent().getBooleanExtra("arg_is_gallery",false)&&
                me.getIntent().getBooleanExtra("is_voice_recorded",false)){

            me.publishToGallery(1);
        }else {
            me.runOnUiThread(()->showSaveDialog(me));
        }
    }

    private static void showSaveDialog(MainPaintActivity me){
        me.showDialog();
    }

    private void setupColorButtons(){
        findCachedView(R.id.image_color_black).setOnClickListener((v)->
                blackColorClick(MainPaintActivity.this,v));
        findCachedView(R.id.image_color_red).setOnClickListener((v)->
                redColorClick(MainPaintActivity.this,v));
        findCachedView(R.id.image_color_yellow).setOnClickListener((v)->
                yellowColorClick(MainPaintActivity.this,v));
        findCachedView(R.id.image_color_green).setOnClickListener((v)->
                greenColorClick(MainPaintActivity.this,v));
        findCachedView(R.id.image_color_blue).setOnClickListener((v)->
                blueColorClick(MainPaintActivity.this,v));
        findCachedView(R.id.image_color_pink).setOnClickListener((v)->
                pinkColorClick(MainPaintActivity.this,v));
        findCachedView(R.id.image_color_brown).setOnClickListener((v)->
                brownColorClick(MainPaintActivity.this,v));
    }


    /**
     * All seven swatches go back to normal scale and the chosen one is enlarged to 1.5x, so only
     * one swatch stands out at a time.
     */
    private  void highlightColorSwatch(View selectedColorView){
        findCachedView(R.id.image_color_black).setScaleX(1.0f);
        findCachedView(R.id.image_color_black).setScaleY(1.0f);
        findCachedView(R.id.image_color_red).setScaleX(1.0f);
        findCachedView(R.id.image_color_red).setScaleY(1.0f);
        findCachedView(R.id.image_color_yellow).setScaleX(1.0f);
        findCachedView(R.id.image_color_yellow).setScaleY(1.0f);
        findCachedView(R.id.image_color_green).setScaleX(1.0f);
        findCachedView(R.id.image_color_green).setScaleY(1.0f);
        findCachedView(R.id.image_color_blue).setScaleX(1.0f);
        findCachedView(R.id.image_color_blue).setScaleY(1.0f);
        findCachedView(R.id.image_color_pink).setScaleX(1.0f);
        findCachedView(R.id.image_color_pink).setScaleY(1.0f);
        findCachedView(R.id.image_color_brown).setScaleX(1.0f);
        findCachedView(R.id.image_color_brown).setScaleY(1.0f);
        selectedColorView.setScaleX(1.5f);
        selectedColorView.setScaleY(1.5f);
    }


    private void setupAlphaSeekBar() {
        ((SeekBar)findCachedView(R.id.seek_bar_alpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales the progress to the 0–255 alpha range with integer division. For example,
                // 50 gives 127 and 100 gives 255. The preview circle gets the raw progress.
                int newProgress = progress * 255 / 100;
                ((CanvasEditorView)findCachedView(R.id.canvas)).setAlpha(newProgress);
                ((CircleView)findCachedView(R.id.circle_view_alpha)).setAlpha(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    private void setupStrokeWidthSeekBar() {
        ((SeekBar)findCachedView(R.id.seek_bar_width)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((CanvasEditorView)findCachedView(R.id.canvas))
                        .setStrokeWidth(progress);
                ((CircleView)findCachedView(R.id.circle_view_width))
                        .setCircleRadius(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    /**
     * Enters text edit mode with an empty field. setupFontLists resets the background mode to 2
     * and reapplies the tinted background after the null background set here.
     */
    private static void onTextClearClick(MainPaintActivity me, View view) {
        View drawTools=me.findCachedView(R.id.draw_tools);
        me.slideDrawTools(drawTools,false);
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setIsEraser(false);
        me.resetToolIcons();
        ((ImageView)me.findCachedView(R.id.imgClearText))
                .setColorFilter(ContextCompat.getColor(
                        me,R.color.color_reg_2));
        me.updateEditMode(true);
        me.findCachedView(R.id.editViewForEdit).setBackground(null);
        me.setupFontLists(null);
        ((CustomEditText) me.findCachedView(R.id.editViewForEdit)).setText("");

    }

    /**
     * Turns off the eraser and gives the stroke tool the highlighted icon.
     */
    private static void onStrokeToolClick(MainPaintActivity me, View view) {
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setIsEraser(false);
        me.resetToolIcons();
        ((ImageView)me.findCachedView(R.id.image_draw_stroke))
                .setColorFilter(ContextCompat.getColor(
                        me,R.color.color_reg_2));

        View drawTools=me.findCachedView(R.id.draw_tools);
        // When the panel sits at shownToolsY it slides to hiddenToolsY. From hiddenToolsY it
        // slides back only if this tool's seek bar is already the visible one, so a second tap on
        // the same tool toggles it and a tap on another tool keeps the position. The float
        // translation is truncated and compared exactly, so during the slide animation neither
        // branch matches and the tap only swaps the panel contents.
        float toolsY= drawTools.getTranslationY();
        if((int)toolsY==me.shownToolsY){
            me.slideDrawTools(drawTools,true);
        } else if((int)toolsY==me.hiddenToolsY&&me.findCachedView(R.id.seek_bar_width).getVisibility()==View.VISIBLE){
            me.slideDrawTools(drawTools,false);
        }

        me.findCachedView(R.id.circle_view_width)
                .setVisibility(View.VISIBLE);
        me.findCachedView(R.id.circle_view_alpha)
                .setVisibility(View.GONE);
        me.findCachedView(R.id.seek_bar_width).setVisibility(View.VISIBLE);
        me.findCachedView(R.id.seek_bar_alpha).setVisibility(View.GONE);
        me.findCachedView(R.id.ll_slide_to_text).setVisibility(View.GONE);

    }

    private static void onTextEditClick(MainPaintActivity me, View view) {
        me.scheduleBitmapCapture(view);
    }
    /**
     * The keyboard is hidden first, and the capture runs 500 ms later on the UI thread. Each tap
     * creates a new non-daemon Timer thread.
     */
    private void scheduleBitmapCapture(View view) {
        ((CustomEditText) findCachedView(R.id.editViewForEdit)).hideKeyboard();
        new Timer("SettingUp", false).schedule(new TimerTask() {
            @Override
            public void run() {
                MainPaintActivity.this.runOnUiThread(new TextCommitRunnable(MainPaintActivity.this));
            }
        }, 500);
    }

    /**
     * Turns on the eraser, highlights its icon and slides the panel to shownToolsY.
     */
    private static void onEraserClick(MainPaintActivity me, View view) {
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setIsEraser(true);
        me.resetToolIcons();
        ((ImageView)me.findCachedView(R.id.image_draw_eraser))
                .setColorFilter(ContextCompat.getColor(
                        me,R.color.color_reg_2));
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .updatePreviews();
        View drawTools=me.findCachedView(R.id.draw_tools);
        me.slideDrawTools(drawTools,false);
    }

    /**
     * Turns on the eraser without changing icon highlights. Returning true consumes the long
     * press, so the click handler does not also run.
     */
    private static boolean onEraserLongClick(MainPaintActivity me, View view) {
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setIsEraser(true);
        View drawTools=me.findCachedView(R.id.draw_tools);
        me.slideDrawTools(drawTools,false);
        return true;
    }

    private static void onOpacityToolClick(MainPaintActivity me,View view) {
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setIsEraser(false);
        me.resetToolIcons();
        ((ImageView)me.findCachedView(R.id.imageOpacityTool))
                .setColorFilter(ContextCompat.getColor(
                        me,R.color.color_reg_2));
        View drawTools=me.findCachedView(R.id.draw_tools);
        // Same toggle rule as the stroke tool, keyed on the alpha seek bar being the visible one.
        float toolsY=drawTools.getTranslationY();
        if((int)toolsY==me.shownToolsY){
            me.slideDrawTools(drawTools,true);
        } else if((int)toolsY==me.hiddenToolsY &&
                me.findCachedView(R.id.seek_bar_alpha).getVisibility()==View.VISIBLE){
            me.slideDrawTools(drawTools,false);
        }

        me.findCachedView(R.id.circle_view_width).setVisibility(View.GONE);
        me.findCachedView(R.id.circle_view_alpha).setVisibility(View.VISIBLE);
        me.findCachedView(R.id.seek_bar_width).setVisibility(View.GONE);
        me.findCachedView(R.id.seek_bar_alpha).setVisibility(View.VISIBLE);
        me.findCachedView(R.id.ll_slide_to_text).setVisibility(View.GONE);
    }

    private static void onTextToolClick(MainPaintActivity me,View view) {
        ((CanvasEditorView)me.findCachedView(R.id.canvas))
                .setIsEraser(false);
        me.resetToolIcons();
        ((ImageView)me.findCachedView(R.id.image_draw_color))
                .setColorFilter(ContextCompat.getColor(
                        me,R.color.color_reg_2));
        View drawTools=me.findCachedView(R.id.draw_tools);
        // Same toggle rule, keyed on the text slide row being the visible one.
        float toolsY=drawTools.getTranslationY();
        if((int)toolsY==me.shownToolsY){
            me.slideDrawTools(drawTools,true);
        } else if((int)toolsY==me.hiddenToolsY &&
                me.findCachedView(R.id.ll_slide_to_text).getVisibility()==View.VISIBLE){
            me.slideDrawTools(drawTools,false);
        }

        me.findCachedView(R.id.circle_view_width).setVisibility(View.GONE);
        me.findCachedView(R.id.circle_view_alpha).setVisibility(View.GONE);
        me.findCachedView(R.id.seek_bar_width).setVisibility(View.GONE);
        me.findCachedView(R.id.seek_bar_alpha).setVisibility(View.GONE);
        me.findCachedView(R.id.ll_slide_to_text).setVisibility(View.VISIBLE);
    }

    /**
     * Every tool icon goes back to black before the chosen one is tinted.
     */
    public final void resetToolIcons(){
        ((ImageView)findCachedView(R.id.imgClearText)).setColorFilter(ContextCompat.getColor(this, R.color.black));
        ((ImageView)findCachedView(R.id.image_draw_color)).setColorFilter(ContextCompat.getColor(this, R.color.black));
        ((ImageView)findCachedView(R.id.imageOpacityTool)).setColorFilter(ContextCompat.getColor(this, R.color.black));
        ((ImageView)findCachedView(R.id.image_draw_stroke)).setColorFilter(ContextCompat.getColor(this, R.color.black));
        ((ImageView)findCachedView(R.id.image_draw_eraser)).setColorFilter(ContextCompat.getColor(this, R.color.black));
    }
    private static void onCloseEditorClick(MainPaintActivity me,View view) {
        me.updateEditMode(false);
    }

    /**
     * Cycles 2 → 0 → 1 → 2. Any value other than 0, 1 or 2 matches no case in updateTextColors.
     */
    private static void onAlignClick(MainPaintActivity me, View view) {
        me.backgroundMode++;
        if (me.backgroundMode ==3) me.backgroundMode =0;
        me.updateTextColors();
    }
    /**
     * If the user is not registered, this opens the register screen instead of saving. With an
     * inserted photo, a voice clip is saved as media type 1 only when voiceChanged is set;
     * otherwise the photo is shared only if speech was recorded.
     */
    private void publishToGallery(int publishMode){
        if (SessionManager.isRegestered(this)) {
            this.publishMode =publishMode;
            // A gif is saved as the picture on the canvas, like any other.
            if (insertedPhotoId !=-1){
                    if (voiceChanged) {
                        progressDialog = ProgressDialog.show(this, getString(R.string.text_saving), getString(R.string.text_wait), false, false);
                        outputPath = getFilesDir().getAbsolutePath() + "/" + "voice8K16bitmono.mp4";
                        mediaType = 1;
                        UploadThread mediaSaveThread=new UploadThread(MainPaintActivity.this,
                                outputPath,
                                hasAudio,
                                speechRecorded,
                                mediaType,
                                this.publishMode,insertedPhotoId,progressDialog,(CanvasEditorView) this.findCachedView(R.id.canvas));
                        mediaSaveThread.start();
                    }else {
                        if (speechRecorded){
                            Utils.shareClick(this,insertedPhotoId,true);
                        }
                    }
            } else {
                    progressDialog = ProgressDialog.show(this, getString(R.string.text_saving), getString(R.string.text_wait), false, false);
                    // This path writes an image file and keeps whatever mediaType already holds,
                    // which stays 0 unless the voice branch ran earlier.
                    outputPath = getFilesDir().getAbsolutePath() + "/" + "image8K16bitmono.jpg";
                    UploadThread mediaSaveThread=new UploadThread(MainPaintActivity.this,
                            outputPath,
                            hasAudio,
                            speechRecorded,
                            mediaType,
                            this.publishMode,insertedPhotoId,progressDialog,(CanvasEditorView) this.findCachedView(R.id.canvas));
                    mediaSaveThread.start();

            }
        } else {
            try{
                Class<?> clz = Class.forName("com.lorrolin.socialnetwork.activity.RegisterActivity");
                Intent intent = new Intent(this,clz);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }catch(ClassNotFoundException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks a view up once and caches it by id. Null results are not cached, so a missing id is
     * searched again on every call. Entries are never cleared, so the cache belongs to the single
     * content view set in onCreate.
     */
    public View findCachedView(int viewId){
        View view=viewCache.get(viewId);
        if(view==null){
            view=this.findViewById(viewId);
            if(view!=null){
                viewCache.put(viewId,view);
            }
        }
        return view;
    }

    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap. A view with zero width or
     * height makes Bitmap.createBitmap throw.
     */
    public final Bitmap captureViewBitmap(View v){
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-lays out the view with its existing bounds so it is drawn at its current position and
        // size.
        v.layout(v.getLeft(),v.getTop(),v.getRight(),v.getBottom());
        v.draw(canvas);
        return returnedBitmap;
    }

    public final void setTextColorIndex(int index){
        textColorIndex=index;
    }
    /**
     * Lets other code change the color used by updateTextColors. The value must be a resolved
     * color, not a resource id.
     */
    public final void setTextColor(int textColor){
        this.textColor=textColor;
    }

    public final int getBackgroundMode(){
        return backgroundMode;
    }

    public final int getTextColor(){
        return textColor;
    }

    // Draws the edited text onto the canvas and leaves text edit mode
    private static final class TextCommitRunnable implements Runnable {
        final MainPaintActivity activity;

        TextCommitRunnable(MainPaintActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            CustomEditText editText = (CustomEditText) activity.findCachedView(R.id.editViewForEdit);
            Bitmap bitmap = activity.captureViewBitmap(editText);
            CanvasEditorView canvasEditor = (CanvasEditorView) activity.findCachedView(R.id.canvas);
            canvasEditor.stampBitmap(bitmap);
            activity.updateEditMode(false);
        }
    }
}
