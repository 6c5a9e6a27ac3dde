/*
 * Holds typed references to the views of the search_mobile_number_activity layout, including an
 * app bar, a toolbar view, four buttons, a card with text and image views, an overlay and a
 * RecyclerView. bind searches the root for eighteen required IDs in a fixed order and builds the
 * holder only when every one is found. The inflate overloads inflate the layout and then hand the
 * new root to bind. The root must be a FrameLayout. It is stored in two fields, the private one
 * that getRoot returns and a public field named rootView, and both hold the same object.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrolin.socialnetwork.R;

public final class SearchMobileNumberActivityBinding {

    public final AppBarLayout appBarLayout;
    public final ImageButton btnAction;
    public final Button btnAddFriend;
    public final Button btnAddFriendRequested;
    public final Button btnAlreadyFriend;
    public final TextView btnExistAction;
    public final CardView cardView;
    /**
     * Capitalised to match R.id.Everything. bind searches for it before every other view, even
     * though it is declared here in the middle of the fields.
     */
    public final LinearLayout Everything;
    public final ImageView ivFeedCenter;
    public final RelativeLayout ivTop;
    public final TextView ivUserName;
    public final ImageView ivUserProfile;
    public final LinearLayout ivUserProfileLink;
    public final TextView likeName;
    public final LinearLayout overlay;
    /**
     * Returned by getRoot. bind passes the same cast root for this field and for the public
     * rootView field, so the two never differ.
     */
    private final FrameLayout rootView_;
    /**
     * A public handle on the layout root that lets callers reach it without calling getRoot.
     */
    public final FrameLayout rootView;
    public final RecyclerView rvPhotosLikes;
    /**
     * Typed as a plain View, so any kind of view carrying this ID is accepted.
     */
    public final View toolbarPhoneNumber;
    public final FrameLayout vImageRoot;

    /**
     * Private, so bind is the only way to create an instance. Apart from the leading root, the
     * parameters follow the field order.
     */
    private SearchMobileNumberActivityBinding(
            FrameLayout rootView_,
            AppBarLayout appBarLayout,
            ImageButton btnAction,
            Button btnAddFriend,
            Button btnAddFriendRequested,
            Button btnAlreadyFriend,
            TextView btnExistAction,
            CardView cardView,
            LinearLayout Everything,
            ImageView ivFeedCenter,
            RelativeLayout ivTop,
            TextView ivUserName,
            ImageView ivUserProfile,
            LinearLayout ivUserProfileLink,
            TextView likeName,
            LinearLayout overlay,
            FrameLayout rootView,
            RecyclerView rvPhotosLikes,
            View toolbarPhoneNumber,
            FrameLayout vImageRoot) {
        this.rootView_ = rootView_;
        this.appBarLayout = appBarLayout;
        this.btnAction = btnAction;
        this.btnAddFriend = btnAddFriend;
        this.btnAddFriendRequested = btnAddFriendRequested;
        this.btnAlreadyFriend = btnAlreadyFriend;
        this.btnExistAction = btnExistAction;
        this.cardView = cardView;
        this.Everything = Everything;
        this.ivFeedCenter = ivFeedCenter;
        this.ivTop = ivTop;
        this.ivUserName = ivUserName;
        this.ivUserProfile = ivUserProfile;
        this.ivUserProfileLink = ivUserProfileLink;
        this.likeName = likeName;
        this.overlay = overlay;
        this.rootView = rootView;
        this.rvPhotosLikes = rvPhotosLikes;
        this.toolbarPhoneNumber = toolbarPhoneNumber;
        this.vImageRoot = vImageRoot;
    }

    /**
     * Assigns id before each findViewById, so when a lookup returns null the labelled block is
     * left with id naming that view, and the later lookups never run. For example, if the first
     * five views are found but btnAlreadyFriend is missing, id ends as R.id.btnAlreadyFriend and
     * the remaining twelve lookups are skipped.
     */
    public static SearchMobileNumberActivityBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Everything is checked first, ahead of appBarLayout, so a layout missing both reports
            // Everything.
            id = R.id.Everything;
            LinearLayout Everything = rootView.findViewById(id);
            if (Everything != null) {
                id = R.id.appBarLayout;
                AppBarLayout appBarLayout = rootView.findViewById(id);
                if (appBarLayout != null) {
                    id = R.id.btnAction;
                    ImageButton btnAction = rootView.findViewById(id);
                    if (btnAction != null) {
                        id = R.id.btnAddFriend;
                        Button btnAddFriend = rootView.findViewById(id);
                        if (btnAddFriend != null) {
                            id = R.id.btnAddFriendRequested;
                            Button btnAddFriendRequested = rootView.findViewById(id);
                            if (btnAddFriendRequested != null) {
                                id = R.id.btnAlreadyFriend;
                                Button btnAlreadyFriend = rootView.findViewById(id);
                                if (btnAlreadyFriend != null) {
                                    id = R.id.btnExistAction;
                                    TextView btnExistAction = rootView.findViewById(id);
                                    if (btnExistAction != null) {
                                        // The resource ID uses the underscore form card_view,
                                        // while the field uses the camel-case name cardView.
                                        id = R.id.card_view;
                                        CardView cardView = rootView.findViewById(id);
                                        if (cardView != null) {
                                            id = R.id.ivFeedCenter;
                                            ImageView ivFeedCenter = rootView.findViewById(id);
                                            if (ivFeedCenter != null) {
                                                id = R.id.ivTop;
                                                RelativeLayout ivTop = rootView.findViewById(id);
                                                if (ivTop != null) {
                                                    id = R.id.ivUserName;
                                                    TextView ivUserName = rootView.findViewById(id);
                                                    if (ivUserName != null) {
                                                        id = R.id.ivUserProfile;
                                                        ImageView ivUserProfile = rootView.findViewById(id);
                                                        if (ivUserProfile != null) {
                                                            id = R.id.ivUserProfileLink;
                                                            LinearLayout ivUserProfileLink = rootView.findViewById(id);
                                                            if (ivUserProfileLink != null) {
                                                                id = R.id.likeName;
                                                                TextView likeName = rootView.findViewById(id);
                                                                if (likeName != null) {
                                                                    id = R.id.overlay;
                                                                    LinearLayout overlay = rootView.findViewById(id);
                                                                    if (overlay != null) {
                                                                        // The cast runs only after the first fifteen views
                                                                        // are found. If the root is not a FrameLayout, a
                                                                        // ClassCastException is raised here, while an
                                                                        // earlier missing view is still reported by its ID
                                                                        // instead.
                                                                        FrameLayout rootView2 = (FrameLayout) rootView;
                                                                        id = R.id.rvPhotosLikes;
                                                                        // The lookups continue on rootView, which is the
                                                                        // same object as rootView2, so the cast does not
                                                                        // change which subtree is searched.
                                                                        RecyclerView rvPhotosLikes = rootView.findViewById(id);
                                                                        if (rvPhotosLikes != null) {
                                                                            id = R.id.toolbarPhoneNumber;
                                                                            View toolbarPhoneNumber = rootView.findViewById(id);
                                                                            if (toolbarPhoneNumber != null) {
                                                                                id = R.id.vImageRoot;
                                                                                FrameLayout vImageRoot = rootView.findViewById(id);
                                                                                if (vImageRoot != null) {
                                                                                    // rootView2 appears twice among the arguments: it
                                                                                    // fills both the private root returned by getRoot
                                                                                    // and the public rootView field.
                                                                                    return new SearchMobileNumberActivityBinding(
                                                                                            rootView2,
                                                                                            appBarLayout,
                                                                                            btnAction,
                                                                                            btnAddFriend,
                                                                                            btnAddFriendRequested,
                                                                                            btnAlreadyFriend,
                                                                                            btnExistAction,
                                                                                            cardView,
                                                                                            Everything,
                                                                                            ivFeedCenter,
                                                                                            ivTop,
                                                                                            ivUserName,
                                                                                            ivUserProfile,
                                                                                            ivUserProfileLink,
                                                                                            likeName,
                                                                                            overlay,
                                                                                            rootView2,
                                                                                            rvPhotosLikes,
                                                                                            toolbarPhoneNumber,
                                                                                            vImageRoot);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the last
        // assigned id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message names the first required view that was
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchMobileNumberActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchMobileNumberActivityBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so a non-null parent only supplies layout parameters and
        // bind always receives the new root. The view is attached below when requested, and that
        // step needs a non-null parent.
        View root = inflater.inflate(R.layout.search_mobile_number_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns the private root, which is the same FrameLayout held in the public rootView
        // field.
        return rootView_;
    }
}
