/*
 * Shows a row of indicator views inflated from one layout, with at most one of them marked
 * selected. setNum rebuilds the row and records each child in list, and select later moves the
 * selected state using that list, so setNum must run before select has anything to change.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import atte.per.personalattendance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个LinearLayout中放多少个view
 */

public class ConsumeTypeIndicator extends LinearLayout {
    /**
     * Keeps the children in row order so select can reach them by index; setNum clears and refills
     * it together with the layout's children.
     */
    List<View>list=new ArrayList<>();
    public ConsumeTypeIndicator(Context context) {
        super(context);
    }
    public ConsumeTypeIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public ConsumeTypeIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A num of zero leaves the row empty, and a select outside 0 to num-1, such as -1, leaves
     * every view unselected.
     */
    public void setNum(int num,int select){
        removeAllViews();
        list.clear();
        for(int i=0;i<num;i++){
            View view=LayoutInflater.from(getContext()).inflate(R.layout.view_consume_type_indicator,null);
            if(i==select){
                view.setSelected(true);
            }else{
                view.setSelected(false);
            }
            list.add(view);
            addView(view);
        }
    }

    public void select(int select){
        for(int i=0;i<list.size();i++){
            if(i==select){
                list.get(i).setSelected(true);
            }else{
                list.get(i).setSelected(false);
            }
        }
    }


}
