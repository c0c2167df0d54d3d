/*
 * Bottom dialog for choosing a birthday with year, month and day wheels, plus a toggle between
 * solar and lunar day counts. One Calendar, seeded from the yyyy-MM-dd default date, holds the
 * current choice. Each wheel selection writes into it, and a year or month change rebuilds the day
 * wheel through refreshDaysWheel. The lunar flag is v2's selected state, read by getDays and
 * handed with the Calendar to the listener on confirm.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import atte.per.personalattendance.R;
import atte.per.utils.LunarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.rallerel.frame.dialog.BaseDialog;
import com.rallerel.frame.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayPickerDialog extends BaseDialog {
  @BindView(R.id.v1)
  LinearLayout v1;
  @BindView(R.id.v2)
  LinearLayout v2;
  @BindView(R.id.wheelView1)
  WheelView wheelView1;
  @BindView(R.id.wheelView2)
  WheelView wheelView2;
  @BindView(R.id.wheelView3)
  WheelView wheelView3;

  /**
   * Kept as a field so the default year can be found with indexOf.
   */
  List<String> yearList = new ArrayList<>();
  List<String> monthList = new ArrayList<>();
  private OnSelectListener listener;
  private Calendar calendar = Calendar.getInstance();
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  private String defalutDate; //yyyy-MM-dd
  private boolean isNongli;

  public BirthdayPickerDialog(Activity activity, String defalutDate, boolean isNongli, OnSelectListener listener) {
    super(activity);
    this.listener = listener;
    this.defalutDate = defalutDate;
    this.isNongli = isNongli;
    init();
  }

  private void init() {
    setContentView(R.layout.dialog_birthday_picker);
    ButterKnife.bind(this);
    // Must be set before getDays runs, because it decides solar or lunar day counts.
    v2.setSelected(isNongli);
    setWindowStyle(BaseDialog.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    try {
      // If parsing fails, the trace is printed and the calendar keeps the current date.
      calendar.setTime(sdf.parse(defalutDate));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    yearList.addAll(getYears());
    monthList.addAll(getMonths());
    initWheel(wheelView1, yearList);
    initWheel(wheelView2, monthList);
    initWheel(wheelView3, getDays());

    // The index is the year minus 1900, for example 1995 gives "1995年" at index 95.
    wheelView1.setSelectedIndex(yearList.indexOf(calendar.get(Calendar.YEAR) + "年"));
    // Calendar.MONTH is zero-based, matching the list index directly (March is 2).
    wheelView2.setSelectedIndex(calendar.get(Calendar.MONTH));
    // Day wheel items start at 1日, so day 15 is index 14.
    wheelView3.setSelectedIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1);

    // After 500 ms, and only in lunar mode, rebuilds the day wheel once, clamping the chosen day
    // to the lunar month length.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isNongli) {
          refreshDaysWheel();
        }
      }
    }, 500);
  }

  private List<String> getYears() {
    List<String> list = new ArrayList<>();
    // Years run from 1900 to 20 years after the current one, inclusive.
    int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 20;
    for (int i = 1900; i <= lastYear; i++) {
      list.add(i + "年");
    }
    return list;
  }

  private List<String> getMonths() {
    List<String> list = new ArrayList<>();
    for (int i = 1; i <= 12; i++) {
      list.add(i + "月");
    }
    return list;
  }

  private List<String> getDays() {
    List<String> list = new ArrayList<>();
    int dayCount;
    if (!v2.isSelected()) { //公历
      // Days in the calendar's current month, for example 28 for February 2023.
      dayCount = calendar.getActualMaximum(Calendar.DATE);
    } else { //农历
      // LunarUtils takes a 1-based month, hence the +1.
      dayCount = LunarUtils.monthDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }
    LogUtils.e("Year=" + calendar.get(Calendar.YEAR) + ",Month=" + (calendar.get(Calendar.MONTH) + 1) + ",Mx=" + dayCount);
    for (int i = 1; i <= dayCount; i++) {
      list.add(i + "日");
    }
    return list;
  }

  /**
   * All three wheels share one style and one listener that branches on which wheel fired.
   */
  private void initWheel(final WheelView wheelView, final List<String> strings) {
    wheelView.setItems(strings);
    wheelView.setTextColor(0xffbfbab4, 0xffe44743);
    wheelView.setTextSize(18);
    wheelView.setOffset(2);
    wheelView.setUseWeight(true);
    wheelView.setGravity(Gravity.CENTER);
    WheelView.DividerConfig config = new WheelView.DividerConfig();
    config.setRatio(0);
    config.setColor(0xfff2f1ef);
    config.setThick(ConvertUtils.toPx(activity, 1));
    wheelView.setDividerConfig(config);
    wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
      @Override
      public void onSelected(int index) {
        if (wheelView == wheelView1) {
          // Day 1 first, so a 31st or 29 February cannot roll into the next month;
          // refreshDaysWheel sets the day again.
          calendar.set(Calendar.DAY_OF_MONTH, 1);
          // "1995年" becomes 1995 once the suffix is stripped.
          calendar.set(Calendar.YEAR, Integer.parseInt(strings.get(index).replace("年", "")));
        } else if (wheelView == wheelView2) {
          calendar.set(Calendar.DAY_OF_MONTH, 1);
          calendar.set(Calendar.MONTH, index);
        } else {
          // Reads the items from the tag, not the captured strings, because refreshDaysWheel
          // replaces the day items after setup.
          List<String> dayItems = (List<String>) wheelView.getTag();
          calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayItems.get(index).replace("日", "")));
        }
        if (wheelView == wheelView1 || wheelView == wheelView2) {
          refreshDaysWheel();
        }
      }
    });
    // The tag holds the wheel's current items for the listener above.
    wheelView.setTag(strings);
  }

  private void refreshDaysWheel() {
    List<String> list = getDays();
    int index = wheelView3.getSelectedIndex();
    // Keeps the chosen day in range when the month shrinks, for example day 31 becomes 30 in a
    // 30-day month, on the wheel and in the calendar.
    if (index > list.size() - 1) {
      index = list.size() - 1;
    }
    // Writes the clamped day back, so the calendar and the wheel agree.
    calendar.set(Calendar.DAY_OF_MONTH, index + 1);
    wheelView3.setItems(list, index);
    // Updates the tag so later day selections parse the new list.
    wheelView3.setTag(list);
  }

  @OnClick({R.id.v1, R.id.v2, R.id.bt1, R.id.bt2})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.v1://年选择
        // The year row toggles its selected state and hides or shows the year wheel.
        view.setSelected(view.isSelected() ? false : true);
        wheelView1.setVisibility(wheelView1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        break;
      case R.id.v2: //阴历
        view.setSelected(view.isSelected() ? false : true);
        // Only the day count changes; the year and month in the calendar stay as they are.
        refreshDaysWheel();
        break;
      case R.id.bt1: //关闭
        dismiss();
        break;
      case R.id.bt2: //确定
        if (listener != null) {
          // Hands over the dialog's own Calendar instance together with the lunar flag.
          listener.select(calendar, v2.isSelected());
        }
        dismiss();
        break;
    }
  }

  /**
   * Receives the chosen date and whether it is lunar when the user confirms.
   */
  public interface OnSelectListener {
    void select(Calendar calendar, boolean isNongli);
  }
}
