/*
 * Number picker that pairs a vertical scale with a title, a value label and a unit. Each scroll of
 * the scale writes the value into tvNum and colors it by the type that getType derives from the
 * title, and getScaleValue parses that label back into an int. After construction, setInit sets
 * title, range and unit, then moves the scale to the default value after a delay.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.plugin.scaleview.BaseScaleView;
import atte.per.plugin.scaleview.VerticalScaleScrollView;
import atte.per.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ScaleView extends LinearLayout {

    @BindView(R.id.tvScale)VerticalScaleScrollView tvScale;
    @BindView(R.id.tvTip)TextView tvTip;
    @BindView(R.id.tvNum)TextView tvNum;
    @BindView(R.id.tvUnit) TextView tvUnit;

    public ScaleView(Context context) {
        super(context);
        init();
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_scale,this);
        ButterKnife.bind(this);
        tvScale.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                tvNum.setText(String.valueOf(scale));
                // The color depends on the current title, so the title passed to setInit decides
                // how values are colored.
                tvNum.setTextColor(AppUtils.getBloodColor(getType(),scale));
            }
        });
    }

    /**
     * Compares the title text with three fixed labels, giving 1, 2 or 3, and gives 0 for any other
     * title.
     */
    private int getType(){
        if("收缩压".equals(tvTip.getText())){
            return  1;
        }
        if("舒张压".equals(tvTip.getText())){
            return  2;
        }
        if("心率".equals(tvTip.getText())){
            return  3;
        }
        return 0;
    }

    public void setInit(String title, final int defaultNum, int max, int min,String unit){
        tvTip.setText(title);
        tvScale.setMaxMin(max,min);
        tvUnit.setText(unit);
        // Positions the scale 200 ms later instead of at once; Handler() binds to the calling
        // thread's Looper, so this must be called on such a thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvScale.setInit(defaultNum);
            }
        },200);
    }



    public int getScaleValue(){
        // Throws NumberFormatException when tvNum does not hold a plain integer.
        return Integer.parseInt(tvNum.getText().toString());
    }
}
