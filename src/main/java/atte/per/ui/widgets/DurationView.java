/*
 * Three-way selector built from one inflated layout holding left, center and right views, where
 * clicking one selects it alone and reports index 0, 1 or 2 to an optional listener. One shared
 * click handler clears all three before selecting the clicked view, and setSelectPosition goes
 * through that handler with performClick, so selection from code and by touch behave the same.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import atte.per.personalattendance.R;

/**
 *  左、中、右三个选项，选中一个
 */

public class DurationView extends LinearLayout {
    public DurationView(Context context) {
        super(context);
        init();
    }

    public DurationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DurationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View left;
    private View right;
    private View center;
    /**
     * Null until setListener is called, and the click handler skips the callback while it is null.
     */
    private OnSelectListener listener=null;

    private void init(){
        View view=View.inflate(getContext(), R.layout.view_duration,null);
        left=view.findViewById(R.id.vLeft);
        right=view.findViewById(R.id.vRight);
        center=view.findViewById(R.id.vCenter);
        View.OnClickListener click=new OnClickListener() {
            @Override
            public void onClick(View v) {
                left.setSelected(false);
                right.setSelected(false);
                center.setSelected(false);
                v.setSelected(true);
                if(listener!=null){
                    if(v==left){
                        listener.select(0);
                    }else if(v==center){
                        listener.select(1);
                    }else if(v==right){
                        listener.select(2);
                    }
                }
            }
        };
        left.setOnClickListener(click);
        right.setOnClickListener(click);
        center.setOnClickListener(click);

        // Selects left during construction, before any listener can be set, so this first
        // selection is never reported.
        left.performClick();
        addView(view);
    }


    /**
     * Indexes other than 0, 1 or 2 change nothing and report nothing.
     */
    public void setSelectPosition(int index){
        if(index==0){
            left.performClick();
        } else if(index==1){
            center.performClick();
        }  else if(index==2){
            right.performClick();
        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener{
        void select(int index);
    }
}
