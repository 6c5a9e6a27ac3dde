/*
 * Stateless UI helpers reached through one INSTANCE: status bar styling, parallel lists of editor
 * tool icons and toggle flags, the edit fonts with matching display names, and a click animation
 * paired with haptic feedback. Both pairs of lists are matched by index, so an entry added to one
 * needs a matching entry at the same position in the other.
 */
package com.zaldevia.smarttextmodule.v;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.zaldevia.smarttextmodule.AttrIds;
import com.zaldevia.smarttextmodule.ColorIds;

import java.util.ArrayList;
import java.util.List;

public final class UiUtils {
   public static final UiUtils INSTANCE = new UiUtils();

   private UiUtils() {
   }

   /**
    * With dark set, API 23 and up gets the light-status-bar flag; every other case writes 0.
    * Either way setSystemUiVisibility replaces all flags on the decor view. color is a color
    * resource id resolved through ContextCompat.
    */
   public final void setStatusBarStyle(Activity activity, boolean dark, int color) {
      Window window = activity.getWindow();
      View decor;
      if (window != null) {
         decor = window.getDecorView();
      } else {
         decor = null;
      }

      if (window != null) {
         // setStatusBarColor below only takes effect when the window draws the system bar
         // backgrounds.
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      }

      if (dark) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (decor != null) {
               decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
         } else if (decor != null) {
            decor.setSystemUiVisibility(0);
         }
      } else if (decor != null) {
         decor.setSystemUiVisibility(0);
      }

      if (window != null) {
         window.setStatusBarColor(ContextCompat.getColor(activity, color));
      }

   }

   public final ArrayList<Integer> getIconResIds() {
      ArrayList<Integer> list = new ArrayList<>();
          list.add(ColorIds.addText);
          list.add(ColorIds.alignLeft);
          list.add(ColorIds.alignCenter);
          list.add(ColorIds.alignRight);
          list.add(ColorIds.alignTop);
          list.add(ColorIds.alignMiddle);
          list.add(ColorIds.alignBottom);
          list.add(ColorIds.letterAndLineSpace);
          list.add(ColorIds.moreStyle);
          list.add(ColorIds.brush);
          list.add(ColorIds.eraser);

      return list;
   }





   /**
    * One flag per icon in getIconResIds, in the same order; both lists have eleven entries.
    */
   public final ArrayList<Integer> getIconToggleFlags() {
      ArrayList<Integer> list = new ArrayList<>();
      list.add(0);
      list.add(1);
      list.add(1);
      list.add(0);
      list.add(0);
      list.add(0);
      list.add(0);
      list.add(1);
      list.add(1);
      list.add(1);
      list.add(1);
      return list;
   }

   public final List<Typeface> loadEditFonts(AssetManager assets) {
      List<Typeface> typeface = new ArrayList<>();
      String[] fonts = new String[]{"normal.ttf", "amatic.ttf", "american.ttf", "bebas_neue.otf", "cabin_sketch.ttf", "dancing.ttf", "monoton.ttf", "common.otf", "new_headhunter.ttf", "new_caveat.ttf", "new_covered.ttf", "new_lobster.ttf", "new_righteous.ttf"};

      // The bound 13 equals the fonts array length; if the array changes, the bound must change
      // too, or fonts are skipped or indexing throws.
      for(int i = 0; i < 13; ++i) {
         // createFromAsset throws when a file is missing under fonts/editFonts, so one bad name
         // aborts the whole list.
         Typeface tf = Typeface.createFromAsset(assets, "fonts/editFonts/" + fonts[i]);
         typeface.add(tf);
      }

      return typeface;
   }

   public final String[] getFontNames() {



      // Order matches the fonts in loadEditFonts, so index i names the typeface at index i.
      return new String[]{"Normal", "Amatic", "American", "Bebas Neue", "Cabin Sketch", "Dancing", "Monoton", "Common", "Headhunter", "Caveat", "Covered", "Lobster", "Righteous"};
   }

   public final void performHapticFeedback(View view) {
      view.setHapticFeedbackEnabled(true);
      view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
   }

   /**
    * Only the bounce animation and the haptic tick happen here; CustomImageButton calls
    * performClick itself afterwards.
    */
   public final void animateClick(View view, Context context) {

      view.startAnimation(AnimationUtils.loadAnimation(context, AttrIds.clickBounceAnim));
      this.performHapticFeedback(view);

   }
}
