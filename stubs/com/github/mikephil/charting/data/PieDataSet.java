// Stand-in for MPAndroidChart's PieDataSet: a plain stand-in (see README).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices and how they look; sizes are in dp. The label (a legend's) is not drawn here. */
public class PieDataSet {

    private final List<PieEntry> entries;
    private int[] colors = {0xFF8CEAFF};
    private float sliceSpace;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 13f;

    public PieDataSet(List<PieEntry> entries, String label) {
        // The label is dropped here, while MPAndroidChart's PieDataSet keeps it for getLabel.
        this.entries = new ArrayList<>(entries);
    }

    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    public void setSliceSpace(float sliceSpace) {
        // There is no 0–20 dp clamp or pixel conversion here, unlike MPAndroidChart.
        this.sliceSpace = sliceSpace;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int[] getColors() {
        return colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
