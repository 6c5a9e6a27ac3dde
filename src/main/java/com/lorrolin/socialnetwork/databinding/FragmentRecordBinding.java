/*
 * Binds the views of the fragment_record layout: a pause button, a floating record button, a
 * chronometer, a progress bar and a status text, all under a RelativeLayout root. inflate creates
 * the tree and hands it to bind. bind finds the five child views by id and throws on the first one
 * missing. The root is exposed twice, through getRoot and through the public
 * fragmentRecordRelative field, and both hold the same object.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrolin.socialnetwork.R;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final FloatingActionButton btnRecord;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentRecordRelative;

  @NonNull
  public final ProgressBar recordProgressBar;

  @NonNull
  public final TextView recordingStatusText;

  private FragmentRecordBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPause,
      @NonNull FloatingActionButton btnRecord, @NonNull Chronometer chronometer,
      @NonNull RelativeLayout fragmentRecordRelative, @NonNull ProgressBar recordProgressBar,
      @NonNull TextView recordingStatusText) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnRecord = btnRecord;
    this.chronometer = chronometer;
    this.fragmentRecordRelative = fragmentRecordRelative;
    this.recordProgressBar = recordProgressBar;
    this.recordingStatusText = recordingStatusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; parent only supplies layout params. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnPause;
      Button btnPause = rootView.findViewById(id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      FloatingActionButton btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = rootView.findViewById(id);
      if (chronometer == null) {
        break missingId;
      }

      // There is no findViewById and no update of id here, because the root itself is the view for
      // this field. If a later check fails, id is overwritten before the throw, so no missing-view
      // message can name this field.
      RelativeLayout fragmentRecordRelative = (RelativeLayout) rootView;

      id = R.id.recordProgressBar;
      ProgressBar recordProgressBar = rootView.findViewById(id);
      if (recordProgressBar == null) {
        break missingId;
      }

      id = R.id.recording_status_text;
      TextView recordingStatusText = rootView.findViewById(id);
      if (recordingStatusText == null) {
        break missingId;
      }

      return new FragmentRecordBinding((RelativeLayout) rootView, btnPause, btnRecord, chronometer,
          fragmentRecordRelative, recordProgressBar, recordingStatusText);
    }
    // Example: with btnPause and btnRecord present but chronometer missing, the block is left
    // while id is R.id.chronometer, and the message carries that resource's name. The checks for
    // recordProgressBar and recording_status_text are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
