/*
 * Modes a TextEditAdapter can run in, deciding which list it shows.
 */
package com.zaldevia.smarttextmodule.adapter;

public enum ToolMode {
    Color,
    Style,
    Align,
}
