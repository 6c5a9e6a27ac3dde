/*
 * Runs the camera home screen. onCreate loads the layout, wires the bottom navigation, updates
 * session state and then may show a dialog suggesting the home-screen widget. Volume-down presses
 * are sent out as local broadcasts instead of changing the volume. The dialog's button opens the
 * help slider and closes this screen. A companion helper picks a storage folder for files, and
 * back press simply finishes the activity.
 */
package dalrovel.android.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorrolin.common.AppConfig
import com.lorrolin.common.SessionManager
import com.lorrolin.common.Utils
import com.lorrolin.socialnetwork.activity.BaseDrawerActivity
import com.lorrolin.socialnetwork.activity.HelpSliderMainActivity
import com.lorrolin.socialnetwork.utils.BottomNavigationListener
import com.lorrolin.socialnetwork.utils.Helper
import java.io.File
import java.util.LinkedHashMap
import dalrovel.android.R

class CameraMainActivity : BaseDrawerActivity() {
    /**
     * Guards showAddWidgetPopup so the dialog is not shown twice by the same instance.
     */
    private var isPopupShown: Boolean = false

    companion object {
        // Prefers an app folder in the first external media dir, falls back to internal files dir
        fun getStorageDirectory(context: Context): File {
            val appContext = context.applicationContext
            val dirs = context.externalMediaDirs
            // externalMediaDirs can be empty, so firstOrNull leaves dir null and the internal
            // files dir is used.
            val firstDir = dirs.firstOrNull()
            var dir: File? = null
            if (firstDir != null) {
                dir = File(firstDir, appContext.resources.getString(R.string.app_name))
                dir.mkdirs()
            }
            // If mkdirs failed and the folder does not exist, this also falls back to filesDir.
            return if (dir != null && dir.exists()) dir else appContext.filesDir
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unregistered user is already on the way to registration.
        if (isFinishing)
            return
        setContentView(R.layout.camera_activity_main)


        isPopupShown = false
        val navView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        BottomNavigationListener(this, navView, R.id.camera_home_nav)
        Log.d("wwwwwwwwww", "ttttt=" + (SessionManager.getRegToken(this) != null))
        Log.d("wwwwwwwwww", "kkk1uu=" + (SessionManager.getUserKey(this) != null))
        SessionManager.audioPlaying(this, false)
        // The friend request is made only while the session says the user has no friend.
        if (!SessionManager.isHaseFriend(this))
            Helper.hasFriendsRequest(this)
        // A default audio URL is written only when none is stored, so an existing choice is kept.
        if (SessionManager.getAudioUrl(this) == null)
            SessionManager.setAudioUrl(AppConfig.HOST + "data/files/1659620430694_voicemaker.mp3", this)

        showAddWidgetPopup()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            // forward volume-down presses to local listeners
            val local = Intent("key_event_action")
            local.putExtra("key_event_extra", keyCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(local);

            // Returning true consumes the press, so the key event stops here and the system does
            // not get it.
            true
        } else {
            // let the system handle all other key events
            super.onKeyDown(keyCode, event)
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    private fun showAddWidgetPopup() {
        if (isPopupShown)
            return

        // If the session reports the widget already pinned, no popup is shown.
        if (SessionManager.isWidgetPinned(this))
            return

        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // The layout is inflated without a parent because the dialog supplies its own container
        // through setView.
        val dialogLayout = inflater.inflate(R.layout.add_widget_popup, null)
        val alertDialog = builder.create()
        alertDialog.setView(dialogLayout)
        alertDialog.setCancelable(true)
        val gotItButton = dialogLayout.findViewById<Button>(R.id.appCompatButtonGotIt)
        val helpImageView = dialogLayout.findViewById<ImageView>(R.id.helpImageView)
        helpImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) R.drawable.widget_help else R.drawable.small_help
            )
        )
        gotItButton.setOnClickListener { view -> onGotItClicked(this, alertDialog, view) }
        if (!isPopupShown) {
            isPopupShown = true
            alertDialog.show()
        } else {
            if (alertDialog.isShowing)
                alertDialog.hide()
        }

        // The window is fixed at 170 by 280 dp, converted to the pixel values that setLayout
        // expects.
        val width = Utils.convertDpToPixels(170f, this)
        val height = Utils.convertDpToPixels(280f, this)
        alertDialog.window?.setLayout(width, height)
    }

    private fun onGotItClicked(
        activity: CameraMainActivity,
        alertDialog: AlertDialog,
        view: View
    ) {
        activity.isPopupShown = true
        alertDialog.dismiss()
        // This activity finishes after starting the help slider, so going back from the help
        // slider does not return to this dialog.
        activity.startActivity(Intent(activity, HelpSliderMainActivity::class.java))
        activity.finish()
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

}
