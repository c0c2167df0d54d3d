/*
 * Offers year, month and day wheels and returns the chosen date as a yyyy-MM-dd string. The
 * constructor builds the year and month lists, selects the given date, then builds the day list
 * for that year and month. When the year or month wheel changes, onItemSelected reads both back
 * and rebuilds the day list, so its length and weekday labels follow the month. The confirm button
 * cuts the numbers out of the three labels and hands the result to the listener.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.adapter.ArrayWheelAdapter;
import atte.per.plugin.wheelview.widget.WheelView;
import atte.per.utils.DateUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectDialog extends BaseDialog implements WheelView.OnWheelItemSelectedListener {

    public interface OnSelectListener{
        void select(String date);
    }

    @BindView(R.id.wheelView1)
    WheelView wheelView1;
    @BindView(R.id.wheelView2)
    WheelView wheelView2;
    @BindView(R.id.wheelView3)
    WheelView wheelView3;

    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    /**
     * month is 1-based, unlike Calendar.MONTH; getDays reads year and month to build the day list.
     */
    int year,month,day;

    OnSelectListener listener;

    public DateSelectDialog(Activity activity, int year, int month, int day, OnSelectListener listener) {
        super(activity);
        this.year = year;
        this.month = month;
        this.day = day;
        this.listener = listener;
        setContentView(R.layout.dialog_date_select);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ButterKnife.bind(this);
        setWindowStyle(BaseDialog.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        yearList.addAll(getYears());
        monthList.addAll(getMonths());

        initWheel(wheelView1, yearList);
        initWheel(wheelView2, monthList);

        wheelView1.setSelection(yearList.indexOf(year+"年"));
        // The lookup string must match the labels exactly, including the zero padding, or indexOf
        // yields -1.
        wheelView2.setSelection(monthList.indexOf((month < 10 ? "0"+month : month)+"月"));

        dayList.addAll(getDays());

        initWheel(wheelView3, dayList);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        cal.set(Calendar.MONTH, month-1);        //设置月份
        cal.set(Calendar.DATE, day);        //设置日

        // Day labels carry the weekday, so the Calendar is set to that day just to rebuild the
        // exact label to find.
        wheelView3.setSelection(dayList.indexOf((day < 10 ? "0"+day : day)+"日 "+DateUtils.getWeek(cal.getTimeInMillis())));

        // Listeners are attached only after the initial selections, so those selections cannot
        // call onItemSelected.
        wheelView1.setOnWheelItemSelectedListener(this);
        wheelView2.setOnWheelItemSelectedListener(this);
    }

    private void initWheel(WheelView wheelView, List<String> list){
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.textSize = 16;
        style.selectedTextColor = Color.parseColor("#EC5540");
        style.textColor = Color.parseColor("#666666");
        style.holoBorderColor = Color.parseColor("#DCDCDA");
        style.holoBorderWidth = 1;

        wheelView.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(list);
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        // Loop lets each wheel wrap from its last entry back to the first; five rows are visible.
        wheelView.setLoop(true);
        wheelView.setWheelClickable(false);
    }

    private List<String> getYears(){
        List<String> years = new ArrayList<>();
        // Runs from the current year minus 10 to plus 20, 31 entries in all.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR)+20;
        for(int i = lastYear - 30; i <= lastYear; i++){
            years.add(i+"年");
        }
        return years;
    }

    private List<String> getMonths(){
        List<String> months = new ArrayList<>();
        for(int i = 1; i <= 12; i++){
            months.add((i<10?"0"+i:i)+"月");
        }
        return months;
    }

    private List<String> getDays(){
        int days = DateUtils.getMonthMaxDay(year, month-1);
        List<String> dayList = new ArrayList<>();
        for(int i = 1; i <= days; i++){
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR,year);
            cal.set(Calendar.MONTH, month-1);        //设置月份
            cal.set(Calendar.DATE, i);        //设置日
            dayList.add((i<10?"0"+i:i)+"日 "+DateUtils.getWeek(cal.getTimeInMillis()));

        }
        return dayList;
    }

    @Override
    public void onItemSelected(int position, Object o) {
        // A label such as "05月" parses back to 5 once the suffix is stripped.
        year = Integer.parseInt(wheelView1.getSelectionItem().toString().replace("年",""));
        month = Integer.parseInt(wheelView2.getSelectionItem().toString().replace("月",""));
        dayList.clear();
        dayList.addAll(getDays());
        // Only the day wheel's data is replaced here; its selection is not set again.
        wheelView3.setWheelData(dayList);
    }

    @OnClick({R.id.vCancel, R.id.vSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vCancel:
                dismiss();
                break;
            case R.id.vSure:
                // The labels are fixed width, so the first 4 or 2 characters are the number; for
                // example, "05月" gives "05" and a day label "08日 ..." gives "08".
                String year = wheelView1.getSelectionItem().toString().substring(0, 4);
                String month = wheelView2.getSelectionItem().toString().substring(0, 2);
                String day = wheelView3.getSelectionItem().toString().substring(0, 2);
                if(listener != null){
                    listener.select(year + "-" + month +"-"+day);
                }
                dismiss();
                break;
        }
    }
}
