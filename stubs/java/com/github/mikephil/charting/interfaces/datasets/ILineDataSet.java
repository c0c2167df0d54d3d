// Stand-in for MPAndroidChart 3.0.x (not served): type of the sets in a LineData. Implemented only
// by LineDataSet, which the stand-in chart reads directly.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
