/*
 * Shows a bottom sheet offering gallery and camera choices and reports the chosen one to the
 * listener set through setBottomSheetListener. Each choice calls the listener and then dismisses
 * the sheet. Without a listener, taps do nothing and the sheet stays open. The listener is a plain
 * field, so it is not restored when the system re-creates the fragment and must be set again.
 */
package com.lorrolin.socialnetwork.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorrolin.socialnetwork.R;

public class ExampleBottomSheetDialog extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        LinearLayout linearGallery = v.findViewById(R.id.linearGallery);
        LinearLayout linearCamera = v.findViewById(R.id.linearCamera);

        linearGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check also gates dismiss, so the sheet closes only after a listener has
                // handled the choice.
                if (mListener != null) {
                    mListener.onGalleryClicked();
                    dismiss();
                }
            }
        });

        linearCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCameraClicked();
                    dismiss();
                }
            }
        });
        return v;
    }

    public interface BottomSheetListener {
        void onCameraClicked();

        void onGalleryClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setBottomSheetListener(BottomSheetListener listener){
        this.mListener = listener;
    }
}
