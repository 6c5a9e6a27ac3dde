/*
 * Gives typed access to the view_global_menu_header layout: two text views, an image view and
 * three LinearLayout containers under a FrameLayout root. bind looks up all six in a fixed order
 * and builds the holder only when each one is found; otherwise it throws with the name of the
 * first missing view. The inflate overloads inflate the layout and then call bind. getRoot returns
 * the FrameLayout that bind cast.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrolin.socialnetwork.R;

public final class ViewGlobalMenuHeaderBinding {

    /**
     * The same object bind received, stored as a FrameLayout so getRoot needs no cast.
     */
    @NonNull private final FrameLayout rootView;

@NonNull public final TextView ivMenuLoginOrRegister;

@NonNull public final TextView ivMenuUserProfileName;

@NonNull public final ImageView ivMenuUserProfilePhoto;

@NonNull public final LinearLayout vGlobalMenuHeader;

@NonNull public final LinearLayout vMenuHeader;

/**
 * Its lower-case 'l' matches R.id.vloginedMenuHeader as written.
 */
@NonNull public final LinearLayout vloginedMenuHeader;

    private ViewGlobalMenuHeaderBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView ivMenuLoginOrRegister,
            @NonNull TextView ivMenuUserProfileName,
            @NonNull ImageView ivMenuUserProfilePhoto,
            @NonNull LinearLayout vGlobalMenuHeader,
            @NonNull LinearLayout vMenuHeader,
            @NonNull LinearLayout vloginedMenuHeader
    ) {
        this.rootView = rootView;
        this.ivMenuLoginOrRegister = ivMenuLoginOrRegister;
        this.ivMenuUserProfileName = ivMenuUserProfileName;
        this.ivMenuUserProfilePhoto = ivMenuUserProfilePhoto;
        this.vGlobalMenuHeader = vGlobalMenuHeader;
        this.vMenuHeader = vMenuHeader;
        this.vloginedMenuHeader = vloginedMenuHeader;
    }

    /**
     * Checks the two text views, then the image, then vGlobalMenuHeader, vMenuHeader and
     * vloginedMenuHeader. Each lookup runs only if the previous one succeeded, and id is assigned
     * before it. For example, if vMenuHeader is missing after the first four are found, id ends as
     * R.id.vMenuHeader and vloginedMenuHeader is never looked up.
     */
    public static ViewGlobalMenuHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivMenuLoginOrRegister;
            TextView ivMenuLoginOrRegister = rootView.findViewById(id);
            if (ivMenuLoginOrRegister != null) {
                id = R.id.ivMenuUserProfileName;
                TextView ivMenuUserProfileName = rootView.findViewById(id);
                if (ivMenuUserProfileName != null) {
                    id = R.id.ivMenuUserProfilePhoto;
                    ImageView ivMenuUserProfilePhoto = rootView.findViewById(id);
                    if (ivMenuUserProfilePhoto != null) {
                        id = R.id.vGlobalMenuHeader;
                        LinearLayout vGlobalMenuHeader = rootView.findViewById(id);
                        if (vGlobalMenuHeader != null) {
                            id = R.id.vMenuHeader;
                            LinearLayout vMenuHeader = rootView.findViewById(id);
                            if (vMenuHeader != null) {
                                id = R.id.vloginedMenuHeader;
                                LinearLayout vloginedMenuHeader = rootView.findViewById(id);
                                if (vloginedMenuHeader != null) {
                                    // The cast requires the root to be a FrameLayout and runs only
                                    // after all six lookups succeed; any other root type throws
                                    // ClassCastException here.
                                    return new ViewGlobalMenuHeaderBinding((FrameLayout) rootView, ivMenuLoginOrRegister, ivMenuUserProfileName, ivMenuUserProfilePhoto, vGlobalMenuHeader, vMenuHeader, vloginedMenuHeader);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null, since the success path returns from inside
        // the labelled block. getResourceName turns id into a readable name for the message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static ViewGlobalMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGlobalMenuHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so a non-null parent supplies only layout parameters and the
        // returned view is the header's own root, which bind casts. The manual addView below
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_global_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns the root passed to bind, which is the outermost view of the inflated header and
        // the one to add to a container.
        return rootView;
    }
}
