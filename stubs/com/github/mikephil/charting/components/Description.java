// Stand-in for MPAndroidChart's Description: a plain stand-in (see README).
package com.github.mikephil.charting.components;

/** The chart's caption, drawn in its bottom right corner. */
public class Description {

    /**
     * Empty by default here, unlike MPAndroidChart, whose Description starts as "Description
     * Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
