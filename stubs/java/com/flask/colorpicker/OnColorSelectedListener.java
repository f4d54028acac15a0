/*
 * Stand-in for the colour-picker library (not served by a reachable registry).
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
