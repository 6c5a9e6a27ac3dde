/*
 * Gives typed access to the view_context_menu_block layout: four buttons under a LinearLayout
 * root. bind finds each button in turn and builds the holder only when all four are present. The
 * inflate overloads inflate the layout and pass the new root to bind. The root is reachable
 * through getRoot and through the public rootView3 field.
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

public final class ViewContextMenuBlockBinding {

    @NonNull private final LinearLayout rootView;

@NonNull public final Button btnBlock;

@NonNull public final Button btnDeleteAccount;

@NonNull public final Button btnUnBlock;

@NonNull public final Button btnUserReport;

/**
 * Set from the same cast root as the private field, so both always refer to one LinearLayout.
 */
@NonNull public final LinearLayout rootView3;

    private ViewContextMenuBlockBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnBlock,
            @NonNull Button btnDeleteAccount,
            @NonNull Button btnUnBlock,
            @NonNull Button btnUserReport,
            @NonNull LinearLayout rootView3
    ) {
        this.rootView = rootView;
        this.btnBlock = btnBlock;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnUnBlock = btnUnBlock;
        this.btnUserReport = btnUserReport;
        this.rootView3 = rootView3;
    }

    /**
     * Searches btnBlock, btnDeleteAccount, btnUnBlock, then btnUserReport, and stops at the first
     * that is not found. id is assigned before each lookup, so after a miss it names that button;
     * for example, a missing btnUnBlock leaves btnUserReport unsearched.
     */
    public static ViewContextMenuBlockBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBlock;
            Button btnBlock = rootView.findViewById(id);
            if (btnBlock != null) {
                id = R.id.btnDeleteAccount;
                Button btnDeleteAccount = rootView.findViewById(id);
                if (btnDeleteAccount != null) {
                    id = R.id.btnUnBlock;
                    Button btnUnBlock = rootView.findViewById(id);
                    if (btnUnBlock != null) {
                        id = R.id.btnUserReport;
                        Button btnUserReport = rootView.findViewById(id);
                        if (btnUserReport != null) {
                            // The cast happens only after every button is found. A root that is
                            // not a LinearLayout throws ClassCastException at this point.
                            LinearLayout rootView2 = (LinearLayout) rootView;
                            return new ViewContextMenuBlockBinding(rootView2, btnBlock, btnDeleteAccount, btnUnBlock, btnUserReport, rootView2);
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup. The message carries the missing button's resource
        // name.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static ViewContextMenuBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContextMenuBlockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating unattached means bind receives the layout root, not the parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.view_context_menu_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
