/*
 * RecyclerView adapter that shows either a palette of color swatches or a list of fonts, depending
 * on which constructor built it. The constructor fixes the ToolMode, and both getItemCount and
 * onBindViewHolder switch on it. Each constructor scans its list to preselect the entry that
 * matches the current StyleSettings. Tapping a row plays a click animation, moves the highlight by
 * refreshing the old and new rows, and reports the choice through the Listener.
 */
package com.zaldevia.smarttextmodule.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldevia.smarttextmodule.ColorIds;
import com.zaldevia.smarttextmodule.IdRes;
import com.zaldevia.smarttextmodule.LayoutIds;
import com.zaldevia.smarttextmodule.model.StyleSettings;
import com.zaldevia.smarttextmodule.v.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TextEditAdapter extends RecyclerView.Adapter<TextEditAdapter.ViewHolder> {
    /**
     * Position drawn as selected; it stays 0 when no entry matches the style.
     */
    private int selectedIndex;
    private ToolMode mode;
    /**
     * Color resource ids, not color values, so the constructor resolves each one before comparing.
     */
    private ArrayList<Integer> colorsList;
    private StyleSettings textStyle;
    private Activity activity;
    private Listener listener;
    /**
     * Display names parallel to typefaces and indexed by the same position.
     */
    private String[] fontNames;
    private List<? extends Typeface> typefaces;

    public TextEditAdapter(
            Activity activity,
            ArrayList<Integer> colorsList,
            StyleSettings textStyle,
            Listener listener
    ) {
        this.activity = activity;
        this.colorsList = colorsList;
        this.textStyle = textStyle;
        this.listener = listener;
        this.mode = ToolMode.Color;
        int size = colorsList.size();
        // The loop keeps overwriting selectedIndex, so the last matching swatch wins; for example,
        // colors that resolve to red, blue, red with a red style select index 2.
        for (int i = 0; i<size; i++) {
            if (textStyle.getColor() == ContextCompat.getColor(activity, colorsList.get(i))) {
                this.selectedIndex = i;
            }
        }
    }

    /**
     * colorsList stays null here, which is fine because Style mode never reads it.
     */
    public TextEditAdapter(
            Activity activity,
            List<? extends Typeface> typeFaceList,
            String[] fontNames,
            StyleSettings textStyle,
            Listener listener) {
        this.activity = activity;
        this.typefaces = typeFaceList;
        this.fontNames = fontNames;
        this.textStyle = textStyle;
        this.listener = listener;
        this.mode = ToolMode.Style;
        int size = this.typefaces.size();
        // Objects.equals lets a null style typeface match a null entry; as in the color
        // constructor, the last match wins.
        for (int i = 0; i < size; i++) {
            if (Objects.equals(textStyle.getTypeface(), this.typefaces.get(i))) {
                this.selectedIndex = i;
            }
        }
    }

    /**
     * The old index is notified before it is overwritten and the new one after, so both rows
     * rebind: one loses its highlight and the other gains it. Reselecting the same row notifies it
     * twice.
     */
    private final void setSelectedIndex(int i) {
        this.notifyItemChanged(this.selectedIndex);
        this.selectedIndex = i;
        this.notifyItemChanged(i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        switch (mode) {
            case Style:
                Typeface typeface = this.typefaces.get(position);
                viewHolder.getLabel().setVisibility(View.VISIBLE);
                // Passing null for unselected rows clears a tint left on a recycled holder.
                viewHolder.getLabel().setBackgroundTintList(this.selectedIndex == position ? ContextCompat.getColorStateList(this.activity, ColorIds.selectedColor) : null);
                viewHolder.getLabel().setTypeface(typeface);
                TextView labelView = viewHolder.getLabel();
                String[] names = this.fontNames;
                // fontNames must be present and at least as long as typefaces; a shorter array
                // fails on the index below.
                if (names == null) {
                    throw new NullPointerException();
                }
                labelView.setText(names[position]);
                // The lambda captures this row's position and typeface at bind time.
                viewHolder.getBgFrame().setOnClickListener(view1 -> onStyleClick(TextEditAdapter.this, position, typeface, view1));

                break;
            case Color:
                int colorId = this.colorsList.get(position);
                viewHolder.getCheckFrame().setVisibility(View.VISIBLE);
                // Only the selected swatch shows its outline; every other row sets it to GONE, so
                // a recycled holder never keeps a stale outline.
                viewHolder.getOutlineFrame().setVisibility(this.selectedIndex != position ? View.GONE : View.VISIBLE);
                // From API 24 up, ContextCompat resolves the color state list; on older versions,
                // AppCompatResources does.
                viewHolder.getSwatchFrame().setBackgroundTintList(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? ContextCompat.getColorStateList(activity, colorId) : AppCompatResources.getColorStateList(activity, colorId));
                viewHolder.getBgFrame().setOnClickListener(view -> onColorClick(TextEditAdapter.this, position, colorId, view));

                break;
            default:
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every mode inflates the same row layout, and the binder makes the parts for the current
        // mode visible.
        View view = LayoutInflater.from(this.activity).inflate(LayoutIds.textEditsItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Each count comes from the mode's own list, with a null list counting as zero rows; Align
        // always reports three.
        switch (this.mode) {
            case Style:
                List<? extends Typeface> typefaceList = this.typefaces;
                return typefaceList != null ? typefaceList.size() : 0;
            case Color:
                ArrayList<Integer> colors = this.colorsList;
                return colors != null ? colors.size() : 0;
            case Align:
                return 3;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Shared color click path: animate, move the selection, then pass the color resource id and
     * position to the listener.
     */
    private static final void onColorClick(TextEditAdapter adapter, int position, int colorId, View view) {
        UiUtils.INSTANCE.animateClick(view, adapter.activity);
        adapter.setSelectedIndex(position);
        adapter.listener.onColorSelected(colorId, position);
    }

    /**
     * Same sequence as the color path, but the listener receives the chosen typeface.
     */
    private static final void onStyleClick(TextEditAdapter adapter, int position, Typeface typeface, View view) {
        UiUtils.INSTANCE.animateClick(view, adapter.activity);
        adapter.setSelectedIndex(position);
        adapter.listener.onTypefaceSelected(typeface);
    }

    public interface Listener {
        void onColorSelected(int colorId, int positionId);

        void onTypefaceSelected(Typeface typeface);
    }

    /**
     * Empty bodies for both callbacks, so a subclass overrides only the event it needs.
     */
    public abstract static class NoOpListener implements Listener {
        @Override
        public void onTypefaceSelected(Typeface typeface) {
        }

        @Override
        public void onColorSelected(int colorId, int positionId) {
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout swatchFrame;
        private final ConstraintLayout checkFrame;
        private final ConstraintLayout outlineFrame;
        private final ConstraintLayout bgFrame;
        private final TextView label;

        public final ConstraintLayout getBgFrame() {
            return this.bgFrame;
        }

        /**
         * Looks up the five child views once per holder; a missing id throws NullPointerException,
         * and a view of the wrong type fails on its cast.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(IdRes.swatchFrame);
            if (view == null) {
                throw new NullPointerException();
            }
            this.swatchFrame = (ConstraintLayout) view;
            view = itemView.findViewById(IdRes.checkFrame);
            if (view == null) {
                throw new NullPointerException();
            }
            this.checkFrame = (ConstraintLayout) view;
            view = itemView.findViewById(IdRes.outlineFrame);
            if (view == null) {
                throw new NullPointerException();
            }
            this.outlineFrame = (ConstraintLayout) view;
            view = itemView.findViewById(IdRes.bgFrame);
            if (view == null) {
                throw new NullPointerException();
            }
            this.bgFrame = (ConstraintLayout) view;
            view = itemView.findViewById(IdRes.label);
            if (view == null) {
                throw new NullPointerException();
            }
            this.label = (TextView) view;
        }


        public final ConstraintLayout getSwatchFrame() {
            return this.swatchFrame;
        }

        public final ConstraintLayout getCheckFrame() {
            return this.checkFrame;
        }

        public final ConstraintLayout getOutlineFrame() {
            return this.outlineFrame;
        }

        public final TextView getLabel() {
            return this.label;
        }
    }
}
