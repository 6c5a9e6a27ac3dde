package com.lorrolin.socialnetwork.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrolin.common.AppSettings;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.databinding.FragmentRecordBinding;
import com.lorrolin.socialnetwork.service.RecordingService;

import java.util.Locale;

import dalrovel.android.activity.upload.UploadHelper;

/**
 * Records the voice for the painted picture (voice8K16bitmono.mp4 through RecordingService), shows
 * the elapsed time and plays the take back; Done or Back returns to the paint editor, marked as
 * recorded once a take is done.
 */
public class RecordActivity extends AppCompatActivity {

    private FragmentRecordBinding binding;
    private RecordingService recordingService;
    private boolean recording;
    private boolean recorded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        recordingService = new RecordingService(this);
        // The timer ticks on its own thread.
        recordingService.setOnTimerChangedListener(seconds -> runOnUiThread(() -> showTime(seconds)));
        binding.btnRecord.setOnClickListener(v -> onRecordClick());
        binding.btnPause.setOnClickListener(v -> returnToEditor());
        showTime(0);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void showTime(int seconds) {
        binding.chronometer.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first tap starts a take, the second ends it and plays it back. Without the microphone no
     * take starts.
     */
    private void onRecordClick() {
        if (!recording && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
        } else if (!recording) {
            recordingService.startRecording();
            recording = true;
            showTime(0);
            binding.recordingStatusText.setText(R.string.text_recording);
        } else {
            recordingService.stopRecording();
            recording = false;
            recorded = true;
            binding.recordingStatusText.setText(R.string.text_recorded);
            UploadHelper.playVoiceRecording(this);
        }
    }

    @Override
    public void onBackPressed() {
        returnToEditor();
    }

    /** The paint editor reopens on the stored picture with the voice flags it reads. */
    private void returnToEditor() {
        if (recording) {
            recordingService.stopRecording();
            recording = false;
            recorded = true;
        }
        try {
            Intent intent = new Intent(this, Class.forName(AppSettings.getInstance(this).mainCoreActivity));
            intent.putExtra("arg_is_gallery", true);
            intent.putExtra("is_voice_recorded", recorded);
            intent.putExtra("is_voice_changed", recorded);
            intent.putExtra("user_id", getIntent().getIntExtra("user_id", -1));
            intent.putExtra("inserted_photo_id", getIntent().getIntExtra("inserted_photo_id", -1));
            intent.putExtra("gif_url_extra_name", getIntent().getStringExtra("gif_url_extra_name"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
