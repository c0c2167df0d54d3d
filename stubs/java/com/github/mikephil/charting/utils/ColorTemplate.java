// Stand-in for MPAndroidChart 3.0.x (not served): colour helper.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Parses a colour string such as "#FF8080". */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
