/*
 * A date/time picker made of up to five wheels (year, month, day, hour, minute), inflated from a
 * layout and added to itself only when start() runs. Most setters just store fields that start()
 * reads, so configuration must come before start. start builds a NumericWheelAdapter per wheel,
 * positions the wheels from currentTime, hides the wheels the type doesn't need, styles the
 * labels, wires Cancel/Submit and listens to the year and month wheels. When either of those stops
 * scrolling, onScrollingFinished trims the day wheel to that month's length. Submit joins the five
 * current numbers into a "y-M-d H:m" string and passes it through DateUtils.format for the chosen
 * type before calling the listener.
 */
package com.rallerel.frame.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.plugin.wheelview.OnWheelScrollListener;
import com.rallerel.frame.plugin.wheelview.WheelView;
import com.rallerel.frame.plugin.wheelview.adapters.NumericWheelAdapter;
import com.rallerel.frame.utils.DateUtils;
import com.rallerel.frame.utils.ScreenUtils;

import java.util.Calendar;

/**
 * 时间选择条
 */
public class TimePickerView extends LinearLayout implements OnWheelScrollListener {
	
	public TimePickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public TimePickerView(Context context) {
		super(context);
		initData();
	}
	
	private WheelView wheelYear;
	private WheelView wheelMonth;
	private WheelView wheelDay;
	private WheelView wheelHour;
	private WheelView wheelMinute;
	private View view;
	private TextView labelYear;
	private TextView labelMonth;
	private TextView labelDay;
	private TextView labelHour;
	private TextView labelMinute;
	private TextView tvTitle;
	private OnSelectListener listener;
	/**
	 * Set by setLabel; it decides which wheels start() hides and which format Submit produces.
	 */
	private int type=TYPE_ALL;
	public static final int TYPE_ALL=1;
	public static final int TYPE_YEAR_MONTH_DAY=2;
	public static final int TYPE_YEAR_MONTH=3;
	public static final int TYPE_HOUR_MINUTE=4;
	private int minYear=1900;
	/**
	 * Defaults to 100 years past the current year; setYearRange replaces it along with minYear.
	 */
	private int maxYear;
	private int visibleCount=5;
	private boolean isCyclic=true;
	private long currentTime;
	private String title;
	private int textColor=Color.parseColor("#FF118C8E");
	private int textColorOther=Color.parseColor("#FF969696");
	/**
	 * Dimension resource ids; 0 means none set.
	 */
	private int textSizeResid;
	private  View lmonth,lyear,lday,lhour,lminute;
	private  NumericWheelAdapter adapterMonth,adapterDay,adapterHour,adapterMinute,adapterYear;
	private int textSizeOtherResid;
	
	private void initData() {
		// Held detached until start() calls addView, so the picker shows nothing before start.
		view=View.inflate(getContext(), R.layout.view_timepicker, null);
		wheelYear=(WheelView) view.findViewById(R.id.year);
		wheelMonth=(WheelView) view.findViewById(R.id.month);
		wheelDay=(WheelView) view.findViewById(R.id.day);
		wheelHour=(WheelView) view.findViewById(R.id.hour);
		wheelMinute=(WheelView) view.findViewById(R.id.minute);
		labelYear=(TextView) view.findViewById(R.id.labelYear);
		labelMonth=(TextView) view.findViewById(R.id.labelMonth);
		labelDay=(TextView) view.findViewById(R.id.labelDay);
		labelHour=(TextView) view.findViewById(R.id.labelHour);
		labelMinute=(TextView) view.findViewById(R.id.labelMinute);
		tvTitle=(TextView) view.findViewById(R.id.tvTitle);
		lyear=view.findViewById(R.id.lyear);
		lmonth=view.findViewById(R.id.lmonth);
		lday=view.findViewById(R.id.lday);
		lhour=view.findViewById(R.id.lhour);
		lminute=view.findViewById(R.id.lminute);
		maxYear=DateUtils.getYear()+100;
		currentTime=Calendar.getInstance().getTimeInMillis();
	}
	
	/**
	 * Reads the styling fields at call time, so text size and colour must be set before start. The
	 * starting item 2 is provisional, because selectTime overwrites it. The wheel's width is
	 * measured from a scratch row showing maxValue, which has the most digits in each of the
	 * ranges used.
	 */
	private NumericWheelAdapter getAdapter(WheelView wheelView,int minValue,int maxValue,String format) {
		NumericWheelAdapter wheelAdapterTime = new NumericWheelAdapter(getContext(),R.layout.view_picker_time, R.id.tv, minValue, maxValue, format, false, wheelView);
		wheelAdapterTime.setTextSize(textSizeResid,textSizeOtherResid);
		wheelAdapterTime.setTextColor(textColor,textColorOther);
		wheelView.setViewAdapter(wheelAdapterTime);
		wheelView.setCurrentItem(2);
		wheelView.setCyclic(isCyclic);
		wheelView.setVisibleItems(visibleCount);
		View temp = View.inflate(getContext(), R.layout.view_picker_time, null);
		TextView tv = temp.findViewById(R.id.tv);
		tv.setText(maxValue+"");
		wheelView.setWidth(ScreenUtils.getMeasureWidth(temp));
		return wheelAdapterTime;
	}
	
	/**
	 * Each wheel index is the value minus the wheel's minimum. For example, the year 2024 with
	 * minYear 1900 gives index 124. Calendar's 0-based month matches the month index because that
	 * wheel starts at 1. Day subtracts 1, and hour and minute start at 0, so their values are also
	 * their indexes.
	 */
	private void selectTime() {
		Calendar cale=Calendar.getInstance();
		cale.setTimeInMillis(currentTime);
		wheelYear.setCurrentItem(cale.get(Calendar.YEAR)-minYear);
		wheelMonth.setCurrentItem(cale.get(Calendar.MONTH));
		wheelDay.setCurrentItem(cale.get(Calendar.DATE)-1);
		wheelHour.setCurrentItem(cale.get(Calendar.HOUR_OF_DAY));
		wheelMinute.setCurrentItem(cale.get(Calendar.MINUTE));
	}
	
	private int labelTextColor;
	private int labelTextResid;
	private int labelPaddingLeft;
	private int labelPaddingRight;
	private int labelPaddingTop;
	private int labelPaddingBottom;
	private void initLabelView() {
		// A colour or size of 0 counts as unset and leaves the layout's own styling; setTextColor
		// and setTextSize fill these in from the wheel text when they are still 0.
		if(labelTextColor!=0) {
			labelYear.setTextColor(labelTextColor);
			labelMonth.setTextColor(labelTextColor);
			labelDay.setTextColor(labelTextColor);
			labelHour.setTextColor(labelTextColor);
			labelMinute.setTextColor(labelTextColor);
		}
		if(labelTextResid!=0) {
			labelYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimmen(labelTextResid));
			labelMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimmen(labelTextResid));
			labelDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimmen(labelTextResid));
			labelHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimmen(labelTextResid));
			labelMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimmen(labelTextResid));
		}
		// Padding is always applied, so by default all padding is 0.
		labelYear.setPadding(labelPaddingLeft,labelPaddingTop,labelPaddingRight,labelPaddingBottom);
		labelMonth.setPadding(labelPaddingLeft,labelPaddingTop,labelPaddingRight,labelPaddingBottom);
		labelDay.setPadding(labelPaddingLeft,labelPaddingTop,labelPaddingRight,labelPaddingBottom);
		labelHour.setPadding(labelPaddingLeft,labelPaddingTop,labelPaddingRight,labelPaddingBottom);
		labelMinute.setPadding(labelPaddingLeft,labelPaddingTop,labelPaddingRight,labelPaddingBottom);
	}
	private float getDimmen(int id) {
		return getContext().getResources().getDimension(id);
	}
	public interface OnSelectListener{
		/**
		 * @param time 确认选择时间
		 */
		void select(String time);
		//取消选择
		void cancel();
	}
	/**
	 * @param onSelectListener 设置时间选择监听
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.listener = onSelectListener;
	}
	/**
	 * @param textSizeResid 设置时间文字大小
	 * @param textSizeOtherResid 非选中区域文字大小
	 */
	public void setTextSize(int textSizeResid,int textSizeOtherResid) {
		// The label size follows the wheel text size only if setLabelTextSize was not called
		// earlier; a later setLabelTextSize call still overrides it.
		this.textSizeOtherResid=textSizeOtherResid;
		this.textSizeResid = textSizeResid;
		if(labelTextResid==0) {
			labelTextResid=textSizeResid;
		}
	}
	/**
	 * @param textColor 滚轮选中文字颜色
	 * @param textColorOther 滚轮非选中文字颜色
	 */
	public void setTextColor(int textColor,int textColorOther) {
		this.textColor = textColor;
		this.textColorOther = textColorOther;
		if(labelTextColor==0) {
			labelTextColor=textColor;
		}
	}
	
	/**
	 * @param left 字体padding
	 * @param top 字体padding
	 * @param right 字体padding
	 * @param bottom 字体padding
	 */
	public void setLabelPadding(int left,int top,int right,int bottom) {
		this.labelPaddingLeft=left;
		this.labelPaddingTop=top;
		this.labelPaddingRight=right;
		this.labelPaddingBottom=bottom;
	}
	
	/**
	 * @param type 时间类型
	 * @param label 滚动显示label
	 */
	public void setLabel(int type,String... label) {
		// The type is stored even when the labels are rejected. Label texts apply only when their
		// count fits the type: 5 for TYPE_ALL, 3 for year-month-day, and 2 for year-month or
		// hour-minute. Otherwise the layout's own label text stays. For example,
		// setLabel(TYPE_HOUR_MINUTE, "h", "m") sets only the hour and minute labels.
		this.type=type;
		if(label!=null) {
			switch (type) {
			case TYPE_ALL:
				if(label.length==5) {
					labelYear.setText(label[0]);
					labelMonth.setText(label[1]);
					labelDay.setText(label[2]);
					labelHour.setText(label[3]);
					labelMinute.setText(label[4]);
				}
				break;
			case TYPE_YEAR_MONTH_DAY:
				if(label.length==3) {
					labelYear.setText(label[0]);
					labelMonth.setText(label[1]);
					labelDay.setText(label[2]);
				}
				break;
			case TYPE_YEAR_MONTH:
				if(label.length==2) {
					labelYear.setText(label[0]);
					labelMonth.setText(label[1]);
				}
				break;
			case TYPE_HOUR_MINUTE:
				if(label.length==2) {
					labelHour.setText(label[0]);
					labelMinute.setText(label[1]);
				}
				break;
			}
		}
	}
	/**
	 * @param isCyclic 滚动是否循环
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
	}
	
	/**
	 * @param minYear 
	 * @param maxYear 年份滚动起始年份
	 */
	public void setYearRange(int minYear,int maxYear) {
		this.minYear=minYear;
		this.maxYear=maxYear;
	}
	/**
	 * @param count 设置滚轮显示项数
	 */
	public void setVisibleCount(int count) {
		this.visibleCount = count;
	}
	/**
	 * @param title 设置滚动标题显示文字
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @param timeInMillis 设置选选中时间 毫秒值
	 */
	public void setTime(long timeInMillis) {
		this.currentTime=timeInMillis;
	}
	/**
	 * @param color 设置label文字颜色
	 */
	public void setLabelTextColor(int color) {
		this.labelTextColor=color;
	}
	/**
	 * @param resid 设置滚轮label文字大小
	 */
	public void setLabelTextSize(int resid) {
		this.labelTextResid=resid;
	}
	/**
	 * @param visible 设置title bar是否显示
	 */
	public void setTitleBarVisible(boolean visible) {
		// Takes effect at once on the title's parent container, unlike the other setters, which
		// wait for start().
		ViewGroup viewGroup=(ViewGroup) tvTitle.getParent();
		viewGroup.setVisibility(visible?VISIBLE:GONE);
	}
	
	/**
	 * Hides whole wheel containers. The hidden wheels keep their values, which Submit still reads.
	 */
	private void initTypeData() {
		switch (type) {
		case TYPE_ALL:
			break;
		case TYPE_YEAR_MONTH_DAY:
			lhour.setVisibility(GONE);
			lminute.setVisibility(GONE);
			break;
		case TYPE_YEAR_MONTH:
			lday.setVisibility(GONE);
			lhour.setVisibility(GONE);
			lminute.setVisibility(GONE);
			break;
		case TYPE_HOUR_MINUTE:
			lyear.setVisibility(GONE);
			lmonth.setVisibility(GONE);
			lday.setVisibility(GONE);
			break;
		}
	}
	
	private void addListener() {
		view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null) {
					listener.cancel();
				}
			}
		});
		view.findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null) {
					// All five numbers are always joined, even for hidden wheels, so the string
					// always has five fields, e.g. "2024-3-5 9:7" with no zero padding. It is
					// passed to DateUtils.format with the "yyyy-MM-dd HH:mm" pattern, plus the
					// shorter output pattern for the types that need one.
					int number=adapterYear.getCurrentNum();
					String time=number+"-";
					number=adapterMonth.getCurrentNum();
					time+=number+"-";
					number=adapterDay.getCurrentNum();
					time+=number+" ";
					number=adapterHour.getCurrentNum();
					time+=number+":";
					number=adapterMinute.getCurrentNum();
					time+=number;
					switch (type) {
					case TYPE_ALL:
						listener.select(DateUtils.format(time,"yyyy-MM-dd HH:mm"));
						break;
					case TYPE_YEAR_MONTH_DAY:
						listener.select(DateUtils.format(time,"yyyy-MM-dd HH:mm","yyyy-MM-dd"));
						break;
					case TYPE_YEAR_MONTH:
						listener.select(DateUtils.format(time,"yyyy-MM-dd HH:mm","yyyy-MM"));
						break;
					case TYPE_HOUR_MINUTE:
						listener.select(DateUtils.format(time,"yyyy-MM-dd HH:mm","HH:mm"));
						break;
					}
				}
			}
		});
	}
	/**
	 * 开始.需要在初始化方法调用
	 */
	public void start() {
		// Order matters: the adapters must exist before selectTime positions the wheels, and
		// positioning must come before the day range is trimmed to the selected year and month.
		adapterYear=getAdapter(wheelYear, minYear, maxYear, null);
		adapterMonth=getAdapter(wheelMonth, 1, 12, null);
		adapterDay=getAdapter(wheelDay, 1, 31, null);
		adapterHour=getAdapter(wheelHour, 0, 23, "%02d");
		adapterMinute=getAdapter(wheelMinute, 0, 59, "%02d");
		selectTime();
		// Called directly once so the day wheel matches the starting month; the method ignores
		// which wheel it is given.
		onScrollingFinished(wheelMonth);
		initTypeData();
		initLabelView();
		addListener();
		// Only year and month can change the number of days, so only those two wheels are listened
		// to.
		wheelYear.addScrollingListener(this);
		wheelMonth.addScrollingListener(this);
		if(!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		adapterYear.notifyDataChangedEvent();
		adapterMonth.notifyDataChangedEvent();
		adapterDay.notifyDataChangedEvent();
		adapterHour.notifyDataChangedEvent();
		adapterMinute.notifyDataChangedEvent();
		// Attached last, after every wheel and label is configured.
		addView(view);
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// For example, if DateUtils.getDayNum gives 28 for the selected month, the day wheel's
		// range becomes 1–28. If day 31 was selected (index 30), it moves to index 27, day 28. The
		// range is reset only when the count actually changes.
		int year = adapterYear.getCurrentNum();
		int month = adapterMonth.getCurrentNum();
		int dayCount = DateUtils.getDayNum(year, month);
		if(dayCount!=adapterDay.getMaxValue()) {
			adapterDay.setRange(1, dayCount);
			if(wheelDay.getCurrentItem()>=dayCount) {
				wheelDay.setCurrentItem(dayCount-1);
			}
		}
	}
}
