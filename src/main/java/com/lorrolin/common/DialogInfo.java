/*
 * Holds ten public boolean flags, all false on construction, named after the cut, splash, blur and
 * dispersion dialogs and after new-item markers for several editor features.
 */
package com.lorrolin.common;

public class DialogInfo {
    public boolean is_shown_cut_dialog = false;
    public boolean is_shown_splash_dialog = false;
    public boolean is_shown_blur_dialog = false;
    public boolean is_shown_dispersion_dialog = false;
    public boolean is_shown_dispersion_create_info = false;
    public boolean is_shown_cut_new = false;
    public boolean is_shown_overlay_new = false;
    public boolean is_shown_pixel_effects_new = false;
    public boolean is_shown_background_new = false;
    public boolean is_shown_light_new = false;
}
