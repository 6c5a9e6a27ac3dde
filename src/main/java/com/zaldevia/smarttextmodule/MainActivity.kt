/*
 * Runs a photo text editor: the current photo sits in a zoomable view, and a motion-layout panel
 * over a blurred copy lets the user type text, pick a color and font from two horizontal lists,
 * and change size or stroke with a vertical seek bar. styleSettings, textColor, textColorIndex and
 * editMode are shared state that the list, toggle and seek-bar listeners write, and applyEditMode
 * redraws the edit text from it. The done text captures the edit text as a bitmap and adds it to
 * the sticker view. The finish action hands the original, the view matrix and the sticker view to
 * StickerMergeTask, then moves on to a core activity named by AppSettings.
 */
package com.zaldevia.smarttextmodule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldevia.smarttextmodule.adapter.TextEditAdapter
import com.zaldevia.smarttextmodule.model.StyleSettings
import com.zaldevia.smarttextmodule.u.b.Border
import com.zaldevia.smarttextmodule.v.BitmapCallback
import com.zaldevia.smarttextmodule.v.StickerMergeTask
import com.zaldevia.smarttextmodule.v.UiUtils
import com.zaldevia.smarttextmodule.views.CustomEditText
import com.zaldevia.smarttextmodule.views.CustomTextView
import com.zaldevia.smarttextmodule.views.StickerView
import com.zaldevia.smarttextmodule.views.VerticalSeekBar
import com.lorrolin.common.AppSettings
import com.lorrolin.common.StoreManager
import com.lorrolin.common.Utils
import java.util.Timer
import jp.wasabeef.blurry.Blurry
import kotlin.concurrent.timerTask
import lorrolin.com.editormodulecommon.IEditorMainPhoto
import lorrolin.com.editormodulecommon.ImageViewTouch

class MainActivity : AppCompatActivity() {
    companion object Launcher {
        /**
         * Acts only when the caller is also an Activity; any other implementation is ignored. The
         * caller is finished after this screen starts, so back navigation cannot return to it.
         */
        fun start(editorMainPhoto: IEditorMainPhoto) {
            if (editorMainPhoto is Activity) {
                editorMainPhoto.startActivity(Intent(editorMainPhoto, MainActivity::class.java))
                editorMainPhoto.finish()
            }
        }
    }

    private lateinit var currentTypeface: Typeface
    private lateinit var original: Bitmap

    /**
     * Default size in the units passed to setTextSize; the seek bar later sets it to progress plus
     * 18.
     */
    private var textSize = 32f
    private var strokeWidth = 0f
    private var strokeColor = 0
    /**
     * Filled in onCreate from UiUtils and read by adapter position when a color is picked; a value
     * of 0 means text on a tinted background is drawn black.
     */
    private lateinit var textColorFlags: ArrayList<Int>
    private var textColorIndex = 0

    /**
     * Selects one of three looks in applyEditMode: 0 plain text, 1 white stroke, 2 tinted
     * background. setupControls resets it to 2, and the stroke toggle cycles it 2 → 0 → 1 → 2.
     */
    var editMode = 2

    // Holds the color resource id until onCreate resolves it to a color value
    var textColor = R.color.text_default

    private val styleSettings = StyleSettings()
    private var initialized = true

    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Stores the flag taken from textColorFlags for the chosen color, not the adapter position
     * itself.
     */
    fun setTextColorIndex(index: Int) {
        textColorIndex = index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception during setup shows the error toast and closes the screen, so a partly
        // built editor is never left open.
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_main)
            UiUtils.INSTANCE.setStatusBarStyle(this, false, R.color.status_bar)
            currentTypeface = Typeface.createFromAsset(assets, "fonts/editFonts/normal.ttf")
            textColorFlags = UiUtils.INSTANCE.getIconToggleFlags()
            textColor = ContextCompat.getColor(this, R.color.text_default)
            val squareFrame: View = findViewById(R.id.squareFrame)
            val freeFrame: View = findViewById(R.id.freeFrame)
            val mainLayout = findViewById<LinearLayout>(R.id.mainLayout)
            val titleImage = findViewById<ImageView>(R.id.titleImage)
            val titleText = findViewById<TextView>(R.id.titleText)
            val frameContainer = findViewById<FrameLayout>(R.id.frameContainer)
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            val doneButton = findViewById<Button>(R.id.doneButton)
            // The sticker-maker app keeps the square frame; every other app uses the free frame with a dark toolbar
            if ("com.example.whatsapp.sticker.maker.status.video" != packageName) {
                squareFrame.visibility = View.GONE
                freeFrame.visibility = View.VISIBLE
                // The unused frame is removed from the container, not just hidden, so only one
                // frame stays in the hierarchy.
                frameContainer.removeView(squareFrame)
                toolbar.setBackgroundColor(Color.BLACK)
                mainLayout.setBackgroundColor(Color.BLACK)
                titleImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.title_logo_light))
                titleText.setTextColor(Color.WHITE)
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_light))
                doneButton.visibility = View.VISIBLE
                doneButton.setOnClickListener {
                    // Resets the zoomable view to the unedited original before the merge reads its
                    // matrix.
                    findViewById<ImageViewTouch>(R.id.imageViewTouch).setImageBitmap(original)
                    StickerMergeTask(
                        original,
                        this,
                        findViewById<ImageViewTouch>(R.id.imageViewTouch).imageViewMatrix,
                        findViewById<StickerView>(R.id.stickerView),
                        object : BitmapCallback {
                            override fun onBitmapReady(bitmap: Bitmap) {
                                // The merged bitmap passed in is ignored here; only the hand-off
                                // to the core activity happens, with containSticker set to true
                                // and the collage flag copied from this screen's intent.
                                openCoreActivity(this@MainActivity, false, true, intent.getBooleanExtra("from_collage", false))
                            }
                        }
                    )
                }
            } else {
                squareFrame.visibility = View.VISIBLE
                freeFrame.visibility = View.GONE
                frameContainer.removeView(freeFrame)
                doneButton.visibility = View.GONE
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back))
            }
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                Log.d("uuuuuuuuuu", "pppppppppp")
                // Clears the shared changed flag before the exit dialog appears, whatever the user
                // then picks.
                Utils.isChanged = false
                showExitDialog()
            }
            // Order matters here. The bitmap must load before switchEditMode uses original.
            // currentTypeface must be set before initStyleSettings reads it. Style settings must
            // exist before setupControls hands them to the adapters.
            loadOriginalBitmap()
            initStageTwo()
            initStyleSettings()
            initStageOne()
            initStageThree()
            switchEditMode(true)
            setupControls()
        } catch (x: Exception) {
            Toast.makeText(this, getString(R.string.error_message), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        if ("com.example.whatsapp.sticker.maker.status.video" != packageName && menu != null) {
            // Outside the one package, the first menu item is hidden because the done button in
            // the layout is shown instead.
            menu.getItem(0).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Same merge and hand-off as the layout's done button; any other menu item is consumed and
        // does nothing.
        if (item.itemId == R.id.actionDone) {
            findViewById<ImageViewTouch>(R.id.imageViewTouch).setImageBitmap(original)
            StickerMergeTask(
                original,
                this,
                findViewById<ImageViewTouch>(R.id.imageViewTouch).imageViewMatrix,
                findViewById<StickerView>(R.id.stickerView),
                object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap) {
                        openCoreActivity(this@MainActivity, false, true, intent.getBooleanExtra("from_collage", false))
                    }
                }
            )
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        try {
            val motionLayout = findViewById<MotionLayout>(R.id.motionLayout)
            // Reopens the editor when the activity returns while the motion layout is in
            // motionState, so the blur and the edit-finished listener are set again.
            if (motionLayout.currentState == R.id.motionState) {
                switchEditMode(true)
            }
        } catch (ex: Exception) {
            Toast.makeText(this, getString(R.string.error_message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. Bitmap.createBitmap throws
     * if the view has zero width or height, for example before it is laid out.
     */
    fun captureView(viewRef: View): Bitmap {
        val bitmapOut = Bitmap.createBitmap(viewRef.width, viewRef.height, Bitmap.Config.ARGB_8888)
        val canvasOut = Canvas(bitmapOut)
        // Re-lays the view at the bounds it already has, so its children are positioned before
        // drawing.
        viewRef.layout(viewRef.left, viewRef.top, viewRef.right, viewRef.bottom)
        viewRef.draw(canvasOut)
        return bitmapOut
    }

    fun openCoreActivity(startingActivity: Activity, isCamera: Boolean, containSticker: Boolean, fromCollage: Boolean) {
        try {
            val settings = AppSettings.getInstance(startingActivity)
            // The target class is looked up by name through reflection. Only
            // ClassNotFoundException is caught; then the stack trace is printed and the current
            // activity stays open.
            val launchIntent = Intent(startingActivity, Class.forName(settings.mainCoreActivity))
            launchIntent.putExtra("from_collage", fromCollage)
            launchIntent.putExtra("arg_is_camera", isCamera)
            launchIntent.putExtra("contain_sticker", containSticker)
            startingActivity.startActivity(launchIntent)
            // Finishing the caller means this editor is not kept on the back stack.
            startingActivity.finish()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun switchEditMode(show: Boolean) {
        // Opening blurs the photo behind the panel and slides the panel in. Closing hides the
        // keyboard and slides the panel back out.
        if (show) {
            // Blurred copy of the photo behind the text editor
            val result = Blurry.with(this)
                .radius(10)
                .sampling(6)
                .async()
                .color(ContextCompat.getColor(this, R.color.blur_color))
            result.from(original).into(findViewById<ImageView>(R.id.blurImage))
            val motionLayout = findViewById<MotionLayout>(R.id.motionLayout)
            motionLayout.transitionToEnd()
            // The edit-finished listener is attached after the pending layout pass. When editing
            // finishes, the editor is closed again through switchEditMode(false).
            motionLayout.post {
                val editText = findViewById<CustomEditText>(R.id.editViewForEdit)
                editText.setOnEditFinishedListener(object : CustomEditText.OnEditFinishedListener {
                    override fun onEditFinished() {
                        switchEditMode(false)
                    }
                })
            }
        } else {
            val editText = findViewById<CustomEditText>(R.id.editViewForEdit)
            editText.hideKeyboard()
            // The motion layout transition runs 50 ms after the keyboard is hidden, not in the same
            // frame.
            editText.postDelayed({
                val motionLayout = findViewById<MotionLayout>(R.id.motionLayout)
                motionLayout.transitionToStart()
            }, 50)
        }
    }

    /**
     * original must be set before switchEditMode, the done actions or captureView use it; it is a
     * lateinit, so reading it earlier throws.
     */
    private fun loadOriginalBitmap() {
        original = StoreManager.getCurrentBitmap(this)
        findViewById<ImageViewTouch>(R.id.imageViewTouch).setImageBitmap(original)
    }

    private fun initStageOne() {}

    private fun initStageTwo() {}

    private fun initStageThree() {}

    /**
     * Starts the shared style with the current typeface, the text_style_default color, size 32 and
     * padding 4, then copies it onto the edit text.
     */
    private fun initStyleSettings() {
        styleSettings.setTypeface(currentTypeface)
        styleSettings.setColor(ContextCompat.getColor(this, R.color.text_style_default))
        styleSettings.setSize(textSize)
        styleSettings.setPadding(4)
        applyTextStyle()
        // Tapping the photo reopens the editor and rebuilds the controls, which also resets
        // editMode to 2.
        findViewById<ImageViewTouch>(R.id.imageViewTouch).setOnClickListener {
            switchEditMode(true)
            setupControls()
        }
    }

    private fun applyTextStyle() {
        val editText = findViewById<CustomEditText>(R.id.editViewForEdit)
        editText.setTextColor(styleSettings.getColor())
        editText.setTextSize(styleSettings.getSize())
        editText.setTypeface(styleSettings.getTypeface())
    }

    /**
     * Can run many times, from onCreate, photo taps and the add-text button. Each run builds new
     * adapters and replaces the earlier listeners instead of adding to them.
     */
    private fun setupControls() {
        editMode = 2
        val colorRecycler = findViewById<RecyclerView>(R.id.colorRecycler)
        colorRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        colorRecycler.adapter = TextEditAdapter(
            this,
            UiUtils.INSTANCE.getIconResIds(),
            styleSettings,
            object : TextEditAdapter.NoOpListener() {
                override fun onColorSelected(colorInt: Int, indexInt: Int) {
                    // The adapter passes a color resource id, which is resolved here, so textColor
                    // holds a color value from here on.
                    textColor = ContextCompat.getColor(this@MainActivity, colorInt)
                    styleSettings.setColor(textColor)
                    findViewById<CustomEditText>(R.id.editViewForEdit).setTextColor(textColor)
                    // textColorFlags is indexed by adapter position, so it needs an entry for every
                    // icon from getIconResIds.
                    setTextColorIndex(textColorFlags[indexInt])
                    applyEditMode()
                }
            }
        )
        val fontRecycler = findViewById<RecyclerView>(R.id.fontRecycler)
        fontRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        fontRecycler.adapter = TextEditAdapter(
            this,
            UiUtils.INSTANCE.loadEditFonts(assets),
            UiUtils.INSTANCE.getFontNames(),
            styleSettings,
            object : TextEditAdapter.NoOpListener() {
                override fun onTypefaceSelected(font: Typeface) {
                    currentTypeface = font
                    styleSettings.setTypeface(font)
                    findViewById<CustomEditText>(R.id.editViewForEdit).setTypeface(font)
                    Log.d("viewProc=", "=$editMode")
                    applyEditMode()
                }
            }
        )
        findViewById<LinearLayout>(R.id.addTextLayout).setOnClickListener {
            switchEditMode(true)
            // Clearing the background and then calling setupControls puts a fresh text box back in
            // mode 2 before its text is emptied.
            findViewById<CustomEditText>(R.id.editViewForEdit).setBackground(null)
            setupControls()
            findViewById<CustomEditText>(R.id.editViewForEdit).setText("")
        }
        findViewById<ToggleButton>(R.id.closeToggle).setOnClickListener {
            switchEditMode(false)
        }
        val modeToggle = findViewById<ToggleButton>(R.id.strokeToggle)
        modeToggle.setOnClickListener {
            // Wraps after 2: from 2 it goes to 0, from 0 to 1, and from 1 to 2. Clicking the
            // toggle also flips its checked state, which the seek bar reads to choose between
            // stroke and size.
            editMode = if (++editMode == 3) 0 else editMode
            applyEditMode()
        }
        val strokeBar = findViewById<VerticalSeekBar>(R.id.sizeSeekBar)
        // The range is picked once per setupControls call from the toggle's state at that time:
        // 0–100 when checked, 0–50 otherwise.
        strokeBar.max = if (modeToggle.isChecked) 100 else 50
        strokeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progressVal: Int, fromUser: Boolean) {
                if (findViewById<ToggleButton>(R.id.strokeToggle).isChecked) {
                    // Stroke width is progress divided by 42, so progress 84 gives 2.0. Zero is
                    // sent as 0.01 to both the style border and the edit text, so a border is
                    // always set.
                    strokeWidth = progressVal / 42f
                    styleSettings.setBorder(Border(if (strokeWidth == 0f) 0.01f else strokeWidth, strokeColor))
                    findViewById<CustomEditText>(R.id.editViewForEdit).setStroke(
                        if (strokeWidth == 0f) 0.01f else strokeWidth,
                        strokeColor
                    )
                } else {
                    // Text size is progress plus 18, so the 0–50 range covers sizes 18 to 68, and
                    // the default 32 matches progress 14.
                    textSize = progressVal + 18f
                    styleSettings.setSize(textSize)
                    findViewById<CustomEditText>(R.id.editViewForEdit).setTextSize(textSize)
                }
            }

            override fun onStartTrackingTouch(barArg: SeekBar) {}

            override fun onStopTrackingTouch(barArg: SeekBar) {}
        })
        findViewById<CustomTextView>(R.id.doneText).setOnClickListener {
            findViewById<CustomEditText>(R.id.editViewForEdit).hideKeyboard()
            // The capture happens 500 ms after hideKeyboard rather than at once. Timer runs its
            // task on its own thread, so the capture and view changes are posted back with
            // runOnUiThread.
            val timer = Timer("SettingUp", false)
            // The task cancels its own timer after one run, so the timer thread ends instead of
            // staying alive.
            timer.schedule(timerTask {
                timer.cancel()
                runOnUiThread {
                    val stickerView = findViewById<StickerView>(R.id.stickerView)
                    val editText = findViewById<CustomEditText>(R.id.editViewForEdit)
                    // The edit text's current look, including stroke or tinted background, becomes
                    // the sticker bitmap.
                    stickerView.addSticker(captureView(editText))
                    switchEditMode(false)
                }
            }, 500)
        }
        applyEditMode()
    }

    /**
     * Only the three editMode values 0, 1 and 2 change anything; every branch sets the text color
     * again, so it can run after any color, font or mode change.
     */
    private fun applyEditMode() {
        when (editMode) {
            0 -> {
                // Passing null to setStrokeColor turns off the outline that mode 1 or the seek bar
                // may have set.
                findViewById<CustomEditText>(R.id.editViewForEdit).setStrokeColor(null)
                findViewById<CustomEditText>(R.id.editViewForEdit).setTextColor(textColor)
                findViewById<CustomEditText>(R.id.editViewForEdit).setBackgroundColor(0)
            }
            1 -> {
                // The white stroke is skipped when the text is already white.
                if (textColor != Color.WHITE) {
                    findViewById<CustomEditText>(R.id.editViewForEdit).setStroke(5f, Color.WHITE)
                }
                findViewById<CustomEditText>(R.id.editViewForEdit).setTextColor(textColor)
                findViewById<CustomEditText>(R.id.editViewForEdit).setBackgroundColor(0)
            }
            2 -> {
                findViewById<CustomEditText>(R.id.editViewForEdit).setStrokeColor(null)
                // The drawable is wrapped before tinting so the tint applies to this copy; the
                // non-null assertion throws if the resource cannot be loaded.
                val background = AppCompatResources.getDrawable(baseContext, R.drawable.text_background)
                val wrapped = DrawableCompat.wrap(background!!)
                DrawableCompat.setTint(wrapped, textColor)
                findViewById<CustomEditText>(R.id.editViewForEdit).setBackground(wrapped)
                // The background takes textColor as its tint. The text then turns black or white
                // depending on the flag picked from textColorFlags for that color, where 0 means
                // black.
                if (textColorIndex == 0) {
                    findViewById<CustomEditText>(R.id.editViewForEdit).setTextColor(Color.BLACK)
                } else {
                    findViewById<CustomEditText>(R.id.editViewForEdit).setTextColor(Color.WHITE)
                }
            }
        }
    }

    /**
     * Cancel only closes the dialog. Confirm leaves for the core activity with containSticker
     * true, whether or not a sticker was added, and finishes this screen.
     */
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
            .setMessage(resources.getString(R.string.exit_message))
            .setCancelable(true)
            .setNegativeButton(resources.getString(R.string.exit_cancel)) { _, _ ->
            }
            .setPositiveButton(resources.getString(R.string.exit_confirm)) { _, _ ->
                openCoreActivity(this, false, true, intent.getBooleanExtra("from_collage", false))
            }
            .create()
        builder.show()
    }
}
