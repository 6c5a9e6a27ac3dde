/*
 * Stores a stroke width and color given at construction, and creates two instances of its empty
 * inner Cell class for each Border.
 */
package com.zaldevia.smarttextmodule.u.b;

public final class Border {

    private Border.Cell cellA = new Border.Cell();
    private Border.Cell cellB = new Border.Cell();

    private float width;

    private int strokeColor;

    public Border(float width, int strokeColor) {
        this.width = width;
        this.strokeColor = strokeColor;
    }

    public final class Cell {
    }
}
