/*
 * Gives typed access to the search_user_listview_item layout: a LinearLayout root holding a name
 * TextView and a profile ImageView. bind checks both views under a given root and throws if either
 * is missing. The inflate overloads inflate the layout and then pass the new root to bind.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrolin.socialnetwork.R;

public final class SearchUserListviewItemBinding {

    @NonNull private final LinearLayout rootView;

@NonNull public final TextView srchUserName;

@NonNull public final ImageView srchUserProfile;

    private SearchUserListviewItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView srchUserName,
            @NonNull ImageView srchUserProfile
    ) {
        this.rootView = rootView;
        this.srchUserName = srchUserName;
        this.srchUserProfile = srchUserProfile;
    }

    /**
     * Checks srchUserName before srchUserProfile. Because id is updated before each lookup, a miss
     * leaves id naming the view that was not found, and a missing name means the image is never
     * searched. The cast throws ClassCastException if the root is not a LinearLayout.
     */
    public static SearchUserListviewItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.srchUserName;
            TextView srchUserName = rootView.findViewById(id);
            if (srchUserName != null) {
                id = R.id.srchUserProfile;
                ImageView srchUserProfile = rootView.findViewById(id);
                if (srchUserProfile != null) {
                    return new SearchUserListviewItemBinding((LinearLayout) rootView, srchUserName, srchUserProfile);
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of the
        // missing view.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static SearchUserListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchUserListviewItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false, a non-null parent only supplies layout parameters. This keeps
        // the returned root as the item view itself, which is what bind needs. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.search_user_listview_item, parent, false);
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
