/*
 * Horizontally scrolling header that draws one column per day, ending with today, each holding one
 * status marker per TimerEntity. setData builds the columns from today backwards, selects each
 * marker whose id#yyyy-MM-dd key is in datas, then reverses the columns into date order and
 * scrolls to the right end. setSelect then highlights one marker slot in every column while
 * keeping each marker's own status, so it relies on the column layout that setData created.
 */
package atte.per.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.entity.TimerEntity;
import atte.per.personalattendance.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 *  顶部的时间选择，数量是不固定的，多了要左右滑动
 *  checkkey的格式：fdkfdi04534#2017-06-09
 */

public class TimerHeaderView extends LinearLayout {
    @BindView(R.id.vParent) LinearLayout vParent; // 子view被add到这里
    @BindView(R.id.scrollView) HorizontalScrollView scrollView;

    public TimerHeaderView(Context context) {
        super(context);
        init();
    }

    public TimerHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_timer_header,this);
        ButterKnife.bind(this);
    }

    /**
     * Gives the yyyy-MM-dd part of each key and of each column's date; characters 8 to 10 of its
     * output are the day of month.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

    /**
     *
     * @param itemNum 进度条有多少个
     * @param datas key: id#2017-06-09
     * @param nameDatas 每个progress对应的TimerEntity
     * @param dayNum 倒序包括当日有几天
     */
    public void setData(  int itemNum,List<String> datas, List<TimerEntity> nameDatas,int dayNum){
        // datas: fdkfdi04534#2017-06-09

        vParent.removeAllViews();
        // Without entities nothing is drawn, even when dayNum is positive, and the old columns are
        // already removed at this point.
        if(nameDatas==null||nameDatas.isEmpty()){
            return;
        }

        // 从当前日开始，往回追溯填充
        Calendar  calendar= Calendar.getInstance();
        // Fixed once, before calendar starts moving back, and compared with each column's date.
        String today=sdf.format(calendar.getTime());
        List<View> list=new ArrayList<>();

        for(int i=0;i<dayNum;i++){
            View root=View.inflate(getContext(),R.layout.item_test,null);
            TextView tvTime=root.findViewById(R.id.tvTime);
            LinearLayout vProParent=root.findViewById(R.id.vProParent);

            String date=sdf.format(calendar.getTime());
            // When datas has entries, itemNum must not exceed nameDatas.size(), because
            // nameDatas.get(j) is read for every slot.
            for(int j=0;j<itemNum;j++){
                // 该日的key是否在datas中
                View vChild=View.inflate(getContext(),R.layout.view_timer_progress,null);
                View vStatus=vChild.findViewById(R.id.vStatus);
                if(datas==null||datas.isEmpty()) {
                    vStatus.setSelected(false);
                }else{
                    // The key is the entity id, '#', and the column's formatted date, so for id
                    // abc the key is abc# followed by that date, and it must match an entry
                    // exactly.
                    vStatus.setSelected(datas.contains(nameDatas.get(j).id+"#"+date));
                }
                vProParent.addView(vChild);
            }

            // 时间
            if(today.equals(date)){
                tvTime.setText("今天");
                tvTime.setTextColor(Color.parseColor("#EC5540"));
            }else{
                // The substring keeps the leading zero, so a date ending in -05 is labelled 05日.
                String day=date.substring(8,10);
                tvTime.setText(day+"日");
                tvTime.setTextColor(Color.parseColor("#333333"));
            }

            list.add(root);

            // 往前推一天
            calendar.set(Calendar.DATE,calendar.get(Calendar.DATE)-1);
        }

        // 此时list按日期倒序，需要反转
        Collections.reverse(list);
        // add到容器中
        for(View v:list){
            vParent.addView(v);
        }

        // 设置滑动到最右侧
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        },100);
    }


    // 每一天中选中第position个progress，保留其状态
    public void setSelect(int position){
        for(int i=0;i<vParent.getChildCount();i++){
            ViewGroup vChild=(ViewGroup)vParent.getChildAt(i);
            // The first child of each column must be the container holding that day's marker
            // slots.
            ViewGroup vInner=(ViewGroup)vChild.getChildAt(0);
            for(int j=0;j<vInner.getChildCount();j++){
                ViewGroup vProgress=(ViewGroup)vInner.getChildAt(j);
                // Setting selection on a ViewGroup also passes it to its children, so the marker's
                // own state is read here and put back just after.
                boolean statusSelected=vProgress.getChildAt(0).isSelected();
                vProgress.setSelected(position==j);
                vProgress.getChildAt(0).setSelected(statusSelected);
            }
        }
    }
}
