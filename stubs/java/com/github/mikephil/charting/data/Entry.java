// Stand-in for MPAndroidChart 3.0.x (not served): one value at an x position, with optional
// attached data (the project attaches a MarkerEntity for its marker).
package com.github.mikephil.charting.data;

public class Entry {

    /**
     * Immutable here; the library's Entry has setX and setY.
     */
    private final float mX;
    private final float mY;
    private final Object mData;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
