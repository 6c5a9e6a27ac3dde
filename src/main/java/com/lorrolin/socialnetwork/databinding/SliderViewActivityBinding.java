/*
 * Gives typed access to the slider_view_activity layout: an AppBarLayout, a SliderView from the
 * auto image slider library, and a toolbar view, all under a RelativeLayout root. bind looks each
 * one up and builds the holder only when all three exist. The inflate overloads inflate the layout
 * and hand the result to bind.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.lorrolin.socialnetwork.R;
import com.smarteist.autoimageslider.SliderView;

public final class SliderViewActivityBinding {

    @NonNull private final RelativeLayout rootView;

@NonNull public final AppBarLayout appBarLayout;

@NonNull public final SliderView imageSlider;

/**
 * Declared as a plain View, so the toolbar may be any view type.
 */
@NonNull public final View toolbarSlider;

    private SliderViewActivityBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull SliderView imageSlider,
            @NonNull View toolbarSlider
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.imageSlider = imageSlider;
        this.toolbarSlider = toolbarSlider;
    }

    /**
     * Looks up appBarLayout, then imageSlider, then toolbarSlider, assigning id first each time so
     * that a miss leaves id naming that view. Each lookup runs only if the previous one succeeded.
     */
    public static SliderViewActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout != null) {
                id = R.id.imageSlider;
                SliderView imageSlider = rootView.findViewById(id);
                if (imageSlider != null) {
                    id = R.id.toolbarSlider;
                    View toolbarSlider = rootView.findViewById(id);
                    if (toolbarSlider != null) {
                        // The cast requires the layout root to be a RelativeLayout; any other type
                        // throws ClassCastException here.
                        return new SliderViewActivityBinding((RelativeLayout) rootView, appBarLayout, imageSlider, toolbarSlider);
                    }
                }
            }
        }
        // Only reached after a failed lookup. The message names the missing view through its
        // resource name.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static SliderViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SliderViewActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false keeps root as the layout's own top view, so bind can
        // cast it. Attaching is done by hand afterwards and needs parent to be non-null.
        View root = inflater.inflate(R.layout.slider_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
