/*
 * Gives typed access to the views of the search_listview_main layout: an error text, a
 * LinearLayout, a ListView and a toolbar view. Callers either inflate the layout through one of
 * the inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * looks up each required view under the root and builds the holder only when all four are found.
 * The root must be a CoordinatorLayout, and getRoot returns it.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorrolin.socialnetwork.R;

public final class SearchListviewMainBinding {

    public final TextView errorText;
    public final LinearLayout noPhotoYet;
    public final ListView srchListItem1;
    public final View srchToolbar;
    /**
     * The same object bind received, kept as a CoordinatorLayout so getRoot can return it without
     * a cast.
     */
    private final CoordinatorLayout rootView;

    private SearchListviewMainBinding(
            CoordinatorLayout rootView,
            TextView errorText,
            LinearLayout noPhotoYet,
            ListView srchListItem1,
            View srchToolbar) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.noPhotoYet = noPhotoYet;
        this.srchListItem1 = srchListItem1;
        this.srchToolbar = srchToolbar;
    }

    /**
     * Looks up the views in a fixed order and assigns id before each lookup, so when one comes
     * back null, id still names that view. For example, if the list is absent, id holds
     * R.id.srch_list_item_1 and the toolbar is never searched. The cast in the return throws
     * ClassCastException if the root is not a CoordinatorLayout.
     */
    public static SearchListviewMainBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.error_text;
            TextView errorText = rootView.findViewById(id);
            if (errorText != null) {
                id = R.id.noPhotoYet;
                LinearLayout noPhotoYet = rootView.findViewById(id);
                if (noPhotoYet != null) {
                    id = R.id.srch_list_item_1;
                    ListView srchListItem1 = rootView.findViewById(id);
                    if (srchListItem1 != null) {
                        id = R.id.srch_toolbar;
                        View srchToolbar = rootView.findViewById(id);
                        if (srchToolbar != null) {
                            return new SearchListviewMainBinding(
                                    (CoordinatorLayout) rootView,
                                    errorText,
                                    noPhotoYet,
                                    srchListItem1,
                                    srchToolbar);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because the full success path returns from
        // inside the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchListviewMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListviewMainBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets a non-null parent supply layout parameters without attaching the
        // view. Attaching happens below, so bind always receives the new layout root rather than
        // the parent. parent must be non-null when attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.search_listview_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
