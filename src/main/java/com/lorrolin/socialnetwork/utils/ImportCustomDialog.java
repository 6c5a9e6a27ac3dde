/*
 * Shows a dialog with no title and three import options: an external search screen, the photo
 * picker and the video camera. Each tapped option starts its screen from the host activity, and
 * every click closes the dialog.
 */
package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.AllPhotosActivity;
import com.lorrolin.socialnetwork.activity.DeviceCamera2;

public class ImportCustomDialog extends Dialog implements
        View.OnClickListener {

    public static int RESULT_LOAD_IMAGE = 40;

    public Activity mActivity;
    public Dialog dialog;
    public TextView importTenor, importImgGif, importVideo, importReadySticker;

    public ImportCustomDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * The first option loads its activity class by name at run time. If that class can't be found
     * or started, the exception is swallowed and the dialog just closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.importTenor) {


            try {
                Class<?> aClass = Class.forName("com.tenor.android.demo.search.activity.MainActivity");
                Intent intent = new Intent(mActivity, aClass);
                // Sets "from_app" to true in the intent, so the opened screen can tell it was
                // started from here.
                intent.putExtra("from_app", true);
                mActivity.startActivity(intent);
            } catch (Exception e) {

            }

            dismiss();

        } else if (v.getId() == R.id.importImgGif) {

            AllPhotosActivity.startAllPhotosActivity(mActivity);

            dismiss();
        } else if (v.getId() == R.id.importVideo) {

            DeviceCamera2.startDeviceCamera(mActivity, true);
            dismiss();
        }
        // Runs for every click, including ids that match none of the options, so the dialog always
        // closes.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.import_custom_dialog);
        importTenor = findViewById(R.id.importTenor);
        importImgGif = findViewById(R.id.importImgGif);
        importVideo = findViewById(R.id.importVideo);
        importTenor.setOnClickListener(this);
        importImgGif.setOnClickListener(this);
        importVideo.setOnClickListener(this);
    }
}
