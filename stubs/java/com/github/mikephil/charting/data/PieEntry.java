// Stand-in for MPAndroidChart 3.0.x (not served): one pie slice; the value is held as y and x is 0.
// The label is held but not drawn (the project turns entry labels off).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }
}
