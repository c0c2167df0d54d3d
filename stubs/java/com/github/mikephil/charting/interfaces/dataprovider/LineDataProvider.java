// Stand-in for MPAndroidChart 3.0.x (not served): the line chart as handed to an IFillFormatter.
// The project reads nothing from it, so it has no members.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
