/*
 * Draws a vertical column of index letters (A–Z unless replaced by setLetterArray), maps the
 * touch's vertical position to one letter slot, and reports each newly touched letter to an
 * OnLetterSelectListener. dispatchTouchEvent updates the highlighted slot, then calls select,
 * which drops repeats of the same letter, and showPop, which shows the letter in a popup centred
 * over the current activity's root view. onDraw reads the same letterList and choose state to
 * paint the column. It fills the background only while a finger is down or when always-on is set.
 */
package com.rallerel.frame.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.utils.AppManager;
import com.rallerel.frame.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字母索引控件
 */
public class LetterIndexView extends View {
	private Paint paint = new Paint();

	// background
	private int bg = Color.parseColor("#40000000");
	// text color
	private int textColor = Color.parseColor("#FF565551");
	// text color when is selected
	private int textColorSelect = Color.parseColor("#FF565551");
	// text size
	private int textSize = 40;
	// show background or not
	private boolean showbg = false;
	// always show background
	private boolean showbgAlways = false;
	private List<String> letterList = new ArrayList<String>();
	/**
	 * Index of the highlighted slot, or -1 when no finger is down; onDraw compares each slot
	 * against it.
	 */
	private int choose = -1;
	private TextView popTextView;
	private PopupWindow pop;
	private boolean showTipPop=true;
	/**
	 * Looked up only on the first popup and reused for every later one.
	 */
	private  View activityRootView;
	private  String lastSelectLetter;
	private Map<String, Integer> indexMap = new HashMap<String, Integer>();
	public LetterIndexView(Context context) {
		super(context);
		init();
	}

	public LetterIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The popup layout's root must be a TextView, or this cast fails.
		popTextView = ((TextView) View.inflate(getContext(), R.layout.view_letter_index_pop, null));
		pop = new PopupWindow(popTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		String[] strings = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z" };
		for (String s : strings) {
			letterList.add(s);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Slot index from the touch height: with height 520 and 26 letters, y=130 gives 130/520*26
		// = 6.5, truncated to 6 ("G"). Small negative y truncates toward zero to slot 0; larger
		// out-of-range values fail the checks below and are ignored.
		int i = (int) (event.getY() / getHeight() * letterList.size());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (i >= 0 && i < letterList.size()) {
					showbg = true;
					choose = i;
					invalidate();
					select(letterList.get(i));
					showPop(letterList.get(i));
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (i >= 0 && i < letterList.size()) {
					showbg = true;
					choose = i;
					invalidate();
					select(letterList.get(i));
					showPop(letterList.get(i));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				showbg = false;
				choose = -1;
				lastSelectLetter = null;
				invalidate();
				pop.dismiss();
				break;
		}
		// Consumes every touch so the whole gesture stays with this view; ACTION_UP and
		// ACTION_CANCEL clear the highlight and close the popup.
		return true;
	}

	private void showPop(String value) {
		if (showTipPop) {
			if (activityRootView==null){
				 // Uses the root view of the activity that AppManager reports as current, so the
				 // popup centres on the whole screen rather than on this view.
				 activityRootView = AppUtils.getActivityRootView(AppManager.newInstant().currentActivity());
			}
				// Shows the popup only once per gesture; later moves just change its text.
				if (activityRootView != null && !pop.isShowing()) {
					pop.showAtLocation(activityRootView, Gravity.CENTER, 0, 0);
				}
			popTextView.setText(value);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		// Integer slot height: 520px and 26 letters give 20px, and letter i's baseline sits at the
		// bottom of its slot, 20*(i+1).
		int singleHeight = height / letterList.size();

		if (showbgAlways || showbg) {
			canvas.drawColor(bg);
		}
		for (int i = 0; i < letterList.size(); i++) {
			paint.setColor(textColor);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			float letterWidth = paint.measureText(letterList.get(i));
			if (i == choose) {
				paint.setColor(textColorSelect);
				paint.setFakeBoldText(true);
			}
			// Centres each letter horizontally using its own measured width.
			float xPositionLetter = (width - letterWidth) / 2;
			canvas.drawText(letterList.get(i), xPositionLetter, singleHeight * (i + 1), paint);
			// Reset clears the colour, size, anti-alias and bold settings, which is why they are
			// set again on every pass; this keeps the selected letter's bold from spreading to the
			// letters after it.
			paint.reset();
		}

		super.onDraw(canvas);
	}

	/**
	 * @param dimenid 设置字体大小
	 */
	public void setTextSizeDimenid(int dimenid) {
		// getDimension returns pixels, truncated here to an int.
		textSize=(int) getContext().getResources().getDimension(dimenid);
		invalidate();
	}

	
	private ListView listView;

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	private void select(String letter) {
		// Repeated moves within the same slot fire the listener only once per letter change; the
		// remembered letter is cleared when the finger lifts.
		if (letter.equals(lastSelectLetter))return;
		lastSelectLetter = letter;
		if (listener != null) {
			listener.select(letter);
		}
	}

	public interface OnLetterSelectListener {
		void select(String letter);
	}

	public OnLetterSelectListener listener;

	public void setOnLetterSelectListener(OnLetterSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * @param px 设置字体大小
	 */
	public void setTextSize(int px) {
		textSize = px;
	}

	/**
	 * @param color 设置显示背景颜色
	 */
	public void setBackground(int color) {
		bg = color;
	}

	/**
	 * @param color 设置显示字体颜色
	 */
	public void setTextColor(int color) {
		textColor = color;
	}

	/**
	 * @param color 设置选中的字体颜色
	 */
	public void setTextColorSelect(int color) {
		textColorSelect = color;
	}

	/**
	 * @param show 是否一直显示背景颜色
	 */
	public void setAlwaysShowBackground(boolean show) {
		showbgAlways = show;
		invalidate();
	}

	/**
	 * @param show 是否显示点击文字提示
	 */
	public void setShowPop(boolean show){
		showTipPop=show;
	}
	/**
	 * 设置 导航的 索引数组 类型
	 * @param letter
	 */
	public void setLetterArray(String[] letter) {
		letterList.clear();
		for (String s : letter) {
			letterList.add(s);
		}
		 invalidate();
	}
}
