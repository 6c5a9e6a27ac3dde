/*
 * Gives typed access to the view_context_menu layout: five buttons under a LinearLayout root. bind
 * looks up each button in a fixed order and builds the holder only when all five are found. The
 * inflate overloads inflate the layout and then call bind. The root is exposed both through
 * getRoot and through the public rootView3 field.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrolin.socialnetwork.R;

public final class ViewContextMenuBinding {

    @NonNull private final LinearLayout rootView;

@NonNull public final Button btnChangeGender;

@NonNull public final Button btnCopyShareUrl;

@NonNull public final Button btnDeletePhoto;

@NonNull public final Button btnReport;

@NonNull public final Button btnSharePhoto;

/**
 * Holds the same LinearLayout as the private root, because bind passes the cast root for both.
 */
@NonNull public final LinearLayout rootView3;

    private ViewContextMenuBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnChangeGender,
            @NonNull Button btnCopyShareUrl,
            @NonNull Button btnDeletePhoto,
            @NonNull Button btnReport,
            @NonNull Button btnSharePhoto,
            @NonNull LinearLayout rootView3
    ) {
        this.rootView = rootView;
        this.btnChangeGender = btnChangeGender;
        this.btnCopyShareUrl = btnCopyShareUrl;
        this.btnDeletePhoto = btnDeletePhoto;
        this.btnReport = btnReport;
        this.btnSharePhoto = btnSharePhoto;
        this.rootView3 = rootView3;
    }

    /**
     * Checks btnChangeGender, btnCopyShareUrl, btnDeletePhoto, btnReport and btnSharePhoto in that
     * order, assigning id before each lookup. For example, if btnDeletePhoto is absent, id ends as
     * R.id.btnDeletePhoto and btnReport and btnSharePhoto are never searched.
     */
    public static ViewContextMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnChangeGender;
            Button btnChangeGender = rootView.findViewById(id);
            if (btnChangeGender != null) {
                id = R.id.btnCopyShareUrl;
                Button btnCopyShareUrl = rootView.findViewById(id);
                if (btnCopyShareUrl != null) {
                    id = R.id.btnDeletePhoto;
                    Button btnDeletePhoto = rootView.findViewById(id);
                    if (btnDeletePhoto != null) {
                        id = R.id.btnReport;
                        Button btnReport = rootView.findViewById(id);
                        if (btnReport != null) {
                            id = R.id.btnSharePhoto;
                            Button btnSharePhoto = rootView.findViewById(id);
                            if (btnSharePhoto != null) {
                                // The cast runs only after all five buttons are found. A root that
                                // is not a LinearLayout then throws ClassCastException, not the
                                // missing-view exception.
                                LinearLayout rootView2 = (LinearLayout) rootView;
                                return new ViewContextMenuBinding(rootView2, btnChangeGender, btnCopyShareUrl, btnDeletePhoto, btnReport, btnSharePhoto, rootView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. id still holds the ID of the first missing button,
        // which the message reports.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static ViewContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContextMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false, the returned view is the layout's own root, as bind requires. A
        // non-null parent only contributes layout parameters until addView attaches it below.
        View root = inflater.inflate(R.layout.view_context_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object as rootView3.
        return rootView;
    }
}
