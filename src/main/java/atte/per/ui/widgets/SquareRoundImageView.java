/*
 * Rounded image view kept square: onMeasure reads the width allowed by the parent and measures the
 * superclass with that width as an exact size for both sides.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @description: 等比例图片处理
 */
public class SquareRoundImageView extends RoundedImageView {
    public SquareRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SquareRoundImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored; a 120 px wide slot yields a 120 by 120 view even if
        // the parent offered 200 px of height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
