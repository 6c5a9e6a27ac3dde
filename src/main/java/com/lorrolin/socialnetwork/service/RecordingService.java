/*
 * Records microphone audio into one fixed file in the app's files directory and reports elapsed
 * whole seconds to an optional listener. startRecording deletes any earlier recording at that
 * path, configures and starts a MediaRecorder, and then starts a Timer. stopRecording stops the
 * recorder, measures elapsed wall time, and cancels the timer. The recorder and the timer live in
 * single fields, so each start is paired with one stop. The class is a plain object bound to the
 * Activity passed in, and it uses that Activity only for its files directory.
 */
package com.lorrolin.socialnetwork.service;

import android.app.Activity;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingService {

    private static final String LOG_TAG = "RecordingService";

    private String mFileName = null;
    private String mFilePath = null;

    private MediaRecorder mRecorder = null;

    private long mStartingTimeMillis = 0;
    /**
     * Set by a successful stop to the wall-clock milliseconds between start and stop.
     */
    private long mElapsedMillis = 0;
    private int mElapsedSeconds = 0;
    private OnTimerChangedListener onTimerChangedListener = null;
    private Timer mTimer = null;
    private TimerTask mIncrementTimerTask = null;
    Activity mActivity;

    private static final SimpleDateFormat mTimerFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public interface OnTimerChangedListener {
        /**
         * Invoked on the Timer's background thread, not the UI thread, so a listener that touches
         * views must post to the main thread.
         */
        void onTimerChanged(int seconds);
    }

    public RecordingService(Activity activity) {
        this.mActivity = activity;
    }

    public void setOnTimerChangedListener(OnTimerChangedListener onTimerChangedListener) {
        this.onTimerChangedListener = onTimerChangedListener;
    }

    private void prepareOutputFile() {
        // Every recording reuses this single path, so the previous recording is deleted here
        // before a new one begins.
        File file = new File(mActivity.getFilesDir().getAbsolutePath() + "/voice8K16bitmono.mp4");
        if (file.exists()) {
            file.delete();
        }
        file = new File(mActivity.getFilesDir().getAbsolutePath() + "/voice8K16bitmono.mp4");
        mFilePath = file.getAbsolutePath();
    }

    private void startTimer() {
        // The counter restarts at 0 on each start. The first tick comes after 1000 ms and reports
        // 1, so at 2.5 s the listener has seen 1 and 2.
        mElapsedSeconds = 0;
        mTimer = new Timer();
        mIncrementTimerTask = new TimerTask() {
            @Override
            public void run() {
                mElapsedSeconds++;
                if (onTimerChangedListener != null)
                    onTimerChangedListener.onTimerChanged(mElapsedSeconds);
            }
        };
        // At a fixed rate, ticks delayed by a busy thread run in a quick burst to catch up, so the
        // count tracks wall time.
        mTimer.scheduleAtFixedRate(mIncrementTimerTask, 1000, 1000);
    }


    /**
     * The setter order is required: the output format comes before the output file and the
     * encoder, and prepare comes before start. Any failure is only logged, the recorder is
     * released, and no timer is started.
     */
    public void startRecording() {
        try {
            prepareOutputFile();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            // Mono AAC at 44.1 kHz and 192 kbps, in the MPEG-4 container set above.
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken after start() returns, so setup time is not counted.
            mStartingTimeMillis = System.currentTimeMillis();

            startTimer();
        } catch (Exception e) {
            Log.e(LOG_TAG, "prepare() failed");
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * Calling this without a successful start fails on the null recorder, and that failure is only
     * logged. Whether or not stop succeeds, the timer and the recorder are released.
     */
    public void stopRecording() {
        try {
            mRecorder.stop();
            // For example, a start at 10,000 ms and a stop at 13,400 ms give 3,400 ms.
            mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
            mRecorder.release();

            // Only the task is cancelled here. The Timer's thread is cancelled in finally, which
            // also runs when stop throws.
            if (mIncrementTimerTask != null) {
                mIncrementTimerTask.cancel();
                mIncrementTimerTask = null;
            }
            mRecorder = null;
        } catch (Exception e) {
            Log.e(LOG_TAG, "exception", e);
        } finally {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // mRecorder is still non-null here only when something before the mRecorder = null
            // line threw, such as stop().
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }
}
