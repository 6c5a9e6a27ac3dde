/*
 * Gives typed access to the view_context_menu2 layout: a LinearLayout root and one button inside
 * it. bind fails if the button is missing. The inflate overloads inflate the layout and pass the
 * new root to bind.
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

public final class ViewContextMenu2Binding {

    @NonNull private final LinearLayout rootView;

@NonNull public final Button btnSendToFriendsContext;

/**
 * After bind, this field always holds the same object as the private root, exposed under a public
 * name.
 */
@NonNull public final LinearLayout rootView3;

    private ViewContextMenu2Binding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnSendToFriendsContext,
            @NonNull LinearLayout rootView3
    ) {
        this.rootView = rootView;
        this.btnSendToFriendsContext = btnSendToFriendsContext;
        this.rootView3 = rootView3;
    }

    /**
     * Only the button is looked up. The root is required by the cast alone, which throws
     * ClassCastException if it is not a LinearLayout.
     */
    public static ViewContextMenu2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnSendToFriendsContext;
            Button btnSendToFriendsContext = rootView.findViewById(id);
            if (btnSendToFriendsContext != null) {
                // The cast happens only once the button is found, so a missing button is reported
                // by its ID before any type mismatch can surface.
                LinearLayout rootView2 = (LinearLayout) rootView;
                return new ViewContextMenu2Binding(rootView2, btnSendToFriendsContext, rootView2);
            }
        }
        // Reached only when the button lookup returns null.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static ViewContextMenu2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContextMenu2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated unattached, so bind sees its own root. Attaching afterwards
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_context_menu2, parent, false);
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
