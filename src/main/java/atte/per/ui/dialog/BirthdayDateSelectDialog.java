/*
 * Shows a bottom sheet with three looping wheels for year, month and day, labelled in either lunar
 * (nongli) or solar (gongli) form, plus a toggle to ignore the year. The selected state of the
 * vNongli and vGongli tabs drives getYears, getMonths and getDays, so the tabs must be set before
 * the lists are built. Moving the year or month wheel rebuilds the day list from the wheel
 * positions. Confirm cuts fixed-width prefixes from the three labels and passes the joined string,
 * the mode and the ignore flag to the listener. A year of 1900 starts the wheel at 1990 and
 * switches ignore on.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.personalattendance.R;
import atte.per.plugin.wheelview.adapter.ArrayWheelAdapter;
import atte.per.plugin.wheelview.widget.WheelView;
import atte.per.utils.AppUtils;
import atte.per.utils.LogUtils;
import atte.per.utils.LunarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayDateSelectDialog extends BaseDialog implements WheelView.OnWheelItemSelectedListener {

    @BindView(R.id.vNongli)
    TextView vNongli;
    @BindView(R.id.vGongli)
    TextView vGongli;
    @BindView(R.id.vIgnor)
    LinearLayout vIgnor;
    @BindView(R.id.wheelView1)
    WheelView wheelView1;
    @BindView(R.id.wheelView2)
    WheelView wheelView2;
    @BindView(R.id.wheelView3)
    WheelView wheelView3;
    /**
     * These lists are cleared and refilled in place rather than replaced, and the new contents are
     * handed to the wheels again.
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();
    /**
     * Month and day are 1-based.
     */
    int year, month, day;
    OnSelectListener listener;

    public BirthdayDateSelectDialog(Activity activity, int year, int month, int day, boolean useNongli, OnSelectListener listener) {
        super(activity);
        this.year = year;
        this.month = month;
        this.day = day;
        this.listener = listener;
        setContentView(R.layout.dialog_birthday_date_select);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ButterKnife.bind(this);
        setWindowStyle(BaseDialog.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // No tab is selected yet, so the year and month lists start with solar labels;
        // tabSelect(vNongli) rebuilds them for lunar mode.
        yearList.addAll(getYears());
        monthList.addAll(getMonths());
        initWheel(wheelView1, yearList);
        initWheel(wheelView2, monthList);
        if (year != 1900) {
            wheelView1.setSelection(yearList.indexOf(year + "年"));
        } else {
            wheelView1.setSelection(yearList.indexOf("1990年"));
        }
        // Builds the two-digit label, so month 3 looks up "03月".
        wheelView2.setSelection(monthList.indexOf((month < 10 ? "0" + month : month) + "月"));
        // getDays reads the tab, so solar mode is marked before the first day list is built.
        vGongli.setSelected(!useNongli);
        dayList.addAll(getDays());
        initWheel(wheelView3, dayList);
        if (useNongli) {
            // The guard in tabSelect passes because lunar is not yet selected. It rebuilds the
            // lists, then recomputes the year, month and days from the current wheel positions.
            tabSelect(vNongli);
        } else {
            vGongli.setSelected(true);
        }
        // The day is 1-based and the wheel index is 0-based, so day 15 selects index 14.
        wheelView3.setSelection(day - 1);
        // Until this runs 400 ms later, wheel moves do not reach onItemSelected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wheelView1.setOnWheelItemSelectedListener(BirthdayDateSelectDialog.this);
                wheelView2.setOnWheelItemSelectedListener(BirthdayDateSelectDialog.this);
                if (year == 1900) {
                    // performClick runs ignorClick, which turns ignore on and hides the year
                    // wheel.
                    vIgnor.performClick();
                }
                wheelView3.setTag("ABC");
            }
        }, 400L);

    }

    private void initWheel(WheelView wheelView, List<String> dataList) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.textSize = 16;
        style.selectedTextColor = Color.parseColor("#EC5540");
        style.textColor = Color.parseColor("#666666");
        style.holoBorderColor = Color.parseColor("#DCDCDA");
        style.holoBorderWidth = 1;
        wheelView.setWheelAdapter(new ArrayWheelAdapter<>(getContext()));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(dataList);
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        wheelView.setLoop(true);
        wheelView.setWheelClickable(false);
    }

    private List<String> getYears() {
        List<String> yearsList = new ArrayList<>();
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        // The list runs from 1910 to the current year plus 20, so index i stands for year 1910 +
        // i, which onItemSelected relies on. Lunar labels come from AppUtils for the same years in
        // the same order.
        for (int i = 1910; i <= yearNow + 20; i++) {
            if (vNongli.isSelected()) {
                yearsList.add(AppUtils.pareseToNongliYear(String.valueOf(i)) + "年");
            } else {
                yearsList.add(i + "年");
            }
        }
        return yearsList;
    }

    private List<String> getMonths() {
        List<String> monthsList = new ArrayList<>();
        if (vNongli.isSelected()) {
            // In lunar mode the list from AppUtils is returned as is.
            return AppUtils.getNongliMonthList();
        } else {
            for (int i = 1; i <= 12; i++) {
                monthsList.add((i < 10 ? "0" + i : i) + "月");
            }
        }
        return monthsList;
    }

    private List<String> getDays() {
        List<String> dayList = new ArrayList<>();
        int dayCount = 1;
        // Solar mode counts days with Calendar for the chosen year and month; lunar mode asks
        // LunarUtils.monthDays.
        if (vGongli.isSelected()) {
            Calendar calendar = Calendar.getInstance();
            // Day 1 first, so today's 29th to 31st cannot roll a shorter month into the next.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            // getActualMaximum respects leap years, so a leap-year February gives 29.
            dayCount = calendar.getActualMaximum(Calendar.DATE);
        } else {
            dayCount = LunarUtils.monthDays(year,month);
        }
        // Lunar day labels come from AppUtils; solar labels are two digits, such as "05日".
        if (vNongli.isSelected()) {
            return AppUtils.getNongliDayList(dayCount);
        } else {
            for (int i = 1; i <= dayCount; i++) {
                dayList.add((i < 10 ? "0" + i : i) + "日");
            }
        }
        return dayList;
    }

    @Override
    public void onItemSelected(int position, Object o) {
        // the year wheel starts at 1910 (see getYears)
        year = getCurrentPosition(wheelView1) + 1910;
        month = getCurrentPosition(wheelView2) + 1;
        LogUtils.e(getCurrentPosition(wheelView3) + ">>>>>>>>>>>>>>>>>");
        dayList.clear();
        dayList.addAll(getDays());
        // The day wheel's selection is not reset here.
        wheelView3.setWheelData(dayList);
    }

    @OnClick({R.id.vSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vSure:
                String yearStr = wheelView1.getSelectionItem().toString();
                String monthStr = wheelView2.getSelectionItem().toString();
                String dayStr = wheelView3.getSelectionItem().toString();
                // Takes fixed-width prefixes: "1995年" gives "1995", "03月" gives "03" and "07日"
                // gives "07". In solar mode these join to "1995年03月07日", and lunar mode leaves off
                // the final "日".
                yearStr = yearStr.substring(0, 4);
                monthStr = monthStr.substring(0, 2);
                dayStr = dayStr.substring(0, 2);
                if (listener != null) {
                    // The replace removes a "月" already inside the two cut characters, so a month
                    // label of one character plus "月" does not get it twice.
                    listener.select(yearStr + "年" + monthStr.replace("月", "") + "月" + dayStr
                            + (vNongli.isSelected() ? "" : "日"), vNongli.isSelected(), vIgnor.isSelected());
                }
                dismiss();
                break;
        }
    }

    private int getCurrentPosition(WheelView wheelView) {
        int position = wheelView.getCurrentPosition();
        // A negative position is clamped to 0, the first entry.
        if (position < 0) {
            position = 0;
        }
        return position;
    }

    @OnClick({R.id.vNongli, R.id.vGongli})
    public void tabSelect(View view) {
        switch (view.getId()) {
            case R.id.vNongli:
                // Only a real tab switch rebuilds; tapping the active tab does nothing.
                if (!vNongli.isSelected()) {
                    vNongli.setSelected(true);
                    vGongli.setSelected(false);
                    yearList.clear();
                    monthList.clear();
                    yearList.addAll(getYears());
                    monthList.addAll(getMonths());
                    wheelView1.setWheelData(yearList);
                    wheelView2.setWheelData(monthList);
                    onItemSelected(0, null);
                }
                break;
            case R.id.vGongli:
                if (!vGongli.isSelected()) {
                    vGongli.setSelected(true);
                    vNongli.setSelected(false);
                    yearList.clear();
                    monthList.clear();
                    yearList.addAll(getYears());
                    monthList.addAll(getMonths());
                    wheelView1.setWheelData(yearList);
                    wheelView2.setWheelData(monthList);
                    onItemSelected(0, null);
                }
                break;
        }

    }

    @OnClick(R.id.vIgnor)
    public void ignorClick() {
        // Toggles the ignore state and hides the year wheel while the year is ignored.
        vIgnor.setSelected(!vIgnor.isSelected());
        wheelView1.setVisibility(vIgnor.isSelected() ? View.GONE : View.VISIBLE);
        wheelView2.setBackground2();
        wheelView3.setBackground2();
    }

    public interface OnSelectListener {
        void select(String dateStr, boolean useNongli, boolean ignorYear);
    }
}
