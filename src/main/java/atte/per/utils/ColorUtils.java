/*
 * Holds a fixed twelve-colour palette and blends two colours channel by channel.
 */
package atte.per.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * These fill the colors array in order. The sixth to ninth constants repeat the fourth down to
     * the first, so the second half of the palette mirrors the start.
     */
    private static final int MONTH_COLOR_1 = 0xFF34ABD7;
    private static final int MONTH_COLOR_2 = 0xFF429BD9;
    private static final int MONTH_COLOR_3 = 0xFF5E84DA;
    private static final int MONTH_COLOR_4 = 0xFF747BD1;
    private static final int MONTH_COLOR_5 = 0xFF8979CD;
    private static final int MONTH_COLOR_6 = 0xFF747BD1;
    private static final int MONTH_COLOR_7 = 0xFF5E84DA;
    private static final int MONTH_COLOR_8 = 0xFF429BD9;
    private static final int MONTH_COLOR_9 = 0xFF34ABD7;
    private static final int MONTH_COLOR_10 = 0xFF1DABA7;
    private static final int MONTH_COLOR_11 = 0xFF39AF81;
    private static final int MONTH_COLOR_12 = 0xFF49B46C;

    /**
     * 装着十二个月固定颜色的数组,可根据需要进行自定义更改
     */
    public static final int[] colors = {MONTH_COLOR_1, MONTH_COLOR_2,
            MONTH_COLOR_3,
            MONTH_COLOR_4,
            MONTH_COLOR_5,
            MONTH_COLOR_6,
            MONTH_COLOR_7,
            MONTH_COLOR_8,
            MONTH_COLOR_9,
            MONTH_COLOR_10,
            MONTH_COLOR_11,
            MONTH_COLOR_12};


    /**
     * Moves each RGB channel linearly from start to end by fraction. Alpha is always 255, so the
     * alpha of both inputs is ignored.
     */
    public static int getGraduateColor(int startColor, int endColor, float fraction) {  //其中startColor表示渐变开始的颜色 endColor表示渐变结束的颜色fraction表示渐变的百分比，取值为0~1
        int redCurrent;
        int blueCurrent;
        int greenCurrent;
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int redDelta = redEnd - redStart;
        int blueDelta = blueEnd - blueStart;
        int greenDelta = greenEnd - greenStart;
        // Adding 0.5 before the int cast rounds the result. For example, red going from 0 to 255
        // at fraction 0.5 gives (int)(0 + 127.5 + 0.5) = 128.
        redCurrent = (int) (redStart + (redDelta * fraction + 0.5));
        blueCurrent = (int) (blueStart + (blueDelta * fraction + 0.5));
        greenCurrent = (int) (greenStart + (greenDelta * fraction + 0.5));
        return Color.argb(255, redCurrent, greenCurrent, blueCurrent);
    }
}
