/*
 * Binds the import_custom_dialog layout, a LinearLayout with three TextViews under the ids
 * importImgGif, importTenor and importVideo. Callers either inflate or bind an existing tree, then
 * read the public fields. bind fails fast with a NullPointerException naming the first id missing,
 * in that order.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrolin.socialnetwork.R;

public final class ImportCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView importImgGif;

  @NonNull
  public final TextView importTenor;

  @NonNull
  public final TextView importVideo;

  private ImportCustomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView importImgGif,
      @NonNull TextView importTenor, @NonNull TextView importVideo) {
    this.rootView = rootView;
    this.importImgGif = importImgGif;
    this.importTenor = importTenor;
    this.importVideo = importVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root ends up detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, and parent is used only for layout params. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.import_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportCustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.importImgGif;
      TextView importImgGif = rootView.findViewById(id);
      if (importImgGif == null) {
        break missingId;
      }

      id = R.id.importTenor;
      TextView importTenor = rootView.findViewById(id);
      if (importTenor == null) {
        break missingId;
      }

      id = R.id.importVideo;
      TextView importVideo = rootView.findViewById(id);
      if (importVideo == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ImportCustomDialogBinding((LinearLayout) rootView, importImgGif, importTenor,
          importVideo);
    }
    // For instance, a layout lacking only importVideo passes the first two checks, and the message
    // ends with the resource name of R.id.importVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
