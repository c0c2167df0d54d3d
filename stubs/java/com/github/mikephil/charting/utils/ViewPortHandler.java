// Stand-in for MPAndroidChart 3.0.x (not served): handed to IValueFormatter calls. The project's
// formatters never read it, so it has no members.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
