// Stand-in for MPAndroidChart 3.0.x (not served): easing choices for animateY. The stand-in
// plays no animation, so the option is only accepted.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only this option exists here; MPAndroidChart offers many more.
         */
        EaseInQuad
    }
}
