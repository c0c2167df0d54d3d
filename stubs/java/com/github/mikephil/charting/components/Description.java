// Stand-in for MPAndroidChart 3.0.x (not served): the chart description. The project only turns
// it off, so the stand-in never draws one.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
