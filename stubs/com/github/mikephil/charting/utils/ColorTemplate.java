// Stand-in for MPAndroidChart's ColorTemplate: a plain stand-in (see README).
package com.github.mikephil.charting.utils;

/**
 * Only MATERIAL_COLORS exists here; MPAndroidChart's ColorTemplate also has other palettes such as
 * JOYFUL_COLORS and helpers such as rgb.
 */
public class ColorTemplate {

    /** Green, amber, red, blue from the Material palette. */
    public static final int[] MATERIAL_COLORS = {0xFF4CAF50, 0xFFFFC107, 0xFFF44336, 0xFF2196F3};

    private ColorTemplate() {
    }
}
