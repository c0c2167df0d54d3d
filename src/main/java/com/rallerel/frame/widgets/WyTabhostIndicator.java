/*
 * Builds a horizontally scrolling tab strip whose tabs come from queued titles and that can stay
 * in step with a ViewPager. Titles are queued by addTitle, and start (also run by setViewPager)
 * turns each one into a RadioButton inside a RadioGroup, with an indicator bar laid out beneath
 * the row. Checking a tab animates the indicator, scrolls the strip and sets the pager's page. A
 * pager page change calls setSelectTab, which clicks the matching button, so taps and swipes
 * follow the same path. Titles must be added before start, because the buttons are built only once
 * there.
 */
package com.rallerel.frame.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallerel.frame.R;
import com.rallerel.frame.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WyTabhostIndicator extends HorizontalScrollView {

	/**
	 * Offset added to each tab's view id; the tab at position 2 gets id 102, and onCheckedChanged
	 * subtracts it again to recover the position.
	 */
	private static final int MIN_ID = 100;
	/**
	 * Each entry holds "id", the list size when it was added, and "title"; start builds tabs by
	 * list index and reads only "title".
	 */
	private List<Map<String, Object>> titleList = new ArrayList<Map<String, Object>>();
	private LinearLayout parent;
	private RadioGroup myRadioGroup;
	private ImageView indicatorView;
	/**
	 * Left edge in pixels of the last checked tab; it is where the next indicator animation
	 * starts, and it is 0 until a tab is checked.
	 */
	private float mCurrentCheckedRadioLeft;

	private ViewPager viewPager;

	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * When true, start stretches the tabs and the indicator to share the screen width if they
	 * would otherwise fill less of it.
	 */
	private boolean isTabFullWidth = true;

	@SuppressLint("UseSparseArrays")
	private Map<Integer, RadioButton> radioBtMap = new HashMap<Integer, RadioButton>();

	private LinearLayout tabView;

	public WyTabhostIndicator(Context context) {
		super(context);
	}

	public WyTabhostIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WyTabhostIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Creates the vertical parent holding the tab row (tabView wrapping the RadioGroup) above
	 * indicatorView.
	 */
	private void init() {
		// 隐藏滑动条
		setHorizontalScrollBarEnabled(false);

		// 初始化layout
		LinearLayout.LayoutParams paramsWrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		parent = new LinearLayout(getContext());
		parent.setLayoutParams(paramsWrap);
		parent.setOrientation(LinearLayout.VERTICAL);
		addView(parent);

		tabView = new LinearLayout(getContext());

		tabView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		tabView.setOrientation(LinearLayout.HORIZONTAL);
		parent.addView(tabView);

		myRadioGroup = new RadioGroup(getContext());
		myRadioGroup.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		tabView.addView(myRadioGroup);

		indicatorView = new ImageView(getContext());
		indicatorView.setBackgroundColor(getResources().getColor(
				R.color.wy_tab_indicator_bg));
		parent.addView(indicatorView);
	}

	/**
	 * Appends titles in order, with ids continuing from the current count; two calls of two titles
	 * give ids 0 to 3. Null or empty input adds nothing.
	 */
	public void addTitle(String... title) {
		if (title != null && title.length > 0) {
			for (String t : title) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", titleList.size());
				map.put("title", t);
				titleList.add(map);
			}
		}

	}

	public void addTitle(List<String> title) {
		if (title != null && title.size() > 0) {
			for (String t : title) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", titleList.size());
				map.put("title", t);
				titleList.add(map);
			}
		}

	}

	/**
	 * Builds the tabs at once through start, so titles must already be added; only then does it
	 * listen to the pager.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		start();
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new MyPagerOnPageChangeListener());
		}
	}

	public void start() {
		init();
		for (int i = 0; i < titleList.size(); i++) {

			Map<String, Object> map = titleList.get(i);

			RadioButton radio = new RadioButton(getContext());
			radio.setBackgroundResource(R.drawable.selector_wy_tab_bg);
			radio.setButtonDrawable(android.R.color.transparent);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 17);
			radio.setLayoutParams(params);
			radio.setGravity(Gravity.CENTER);

			radio.setPadding(getDimen(R.dimen.wy_tab_pad_horizontal),
					getDimen(R.dimen.wy_tab_pad_vertical),
					getDimen(R.dimen.wy_tab_pad_horizontal),
					getDimen(R.dimen.wy_tab_pad_vertical));
			radio.setId(MIN_ID + i);

			radio.setText(map.get("title") + "");
			radio.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getDimen(R.dimen.wy_tab_text_size));
			radio.setTag(map);

			// The first tab starts checked, and the indicator gets its text width plus both
			// paddings; 60 px of text with 20 px padding on each side gives 100 px.
			if (i == 0) {
				radio.setChecked(true);
				radio.setTextColor(getColor(R.color.wy_tab_text_color_checked));
				int itemWidth = (int) radio.getPaint().measureText(
						map.get("title") + "");
				indicatorView
						.setLayoutParams(new LinearLayout.LayoutParams(itemWidth
								+ radio.getPaddingLeft()
								+ radio.getPaddingRight(),
								getDimen(R.dimen.wy_tab_indicator_height)));
			}
			
			if (i == 0) {
				radio.setTextColor(getColor(R.color.wy_tab_text_color_checked));
			} else {
				radio.setTextColor(getColor(R.color.wy_tab_text_color_normal));
			}

			radioBtMap.put(i, radio);

			myRadioGroup.addView(radio);
		}
		if (isTabFullWidth) {
			int screenWidth = ScreenUtils.getScreenWidth(getContext());
			// Only the first tab's measured width is used as the estimate; with 4 tabs of 200 px
			// on a 1080 px screen, 800 < 1080, so every tab and the indicator become 270 px.
			int itemWidth = ScreenUtils.getMeasureWidth(myRadioGroup
					.getChildAt(0));
			int size = myRadioGroup.getChildCount();

			if (itemWidth * size < screenWidth) {
				for (int i = 0; i < size; i++) {
					myRadioGroup.getChildAt(i).getLayoutParams().width = screenWidth
							/ size;
				}
				indicatorView.getLayoutParams().width = screenWidth / size;
			}
		}
		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						// 根据ID获取RadioButton的实例
						RadioButton rb = findViewById(radioButtonId);

						// Converts the view id back to a position, e.g. 102 becomes 2.
						checkedRadioButton(rb, checkedId - MIN_ID);

					}
				});

	}

	private void checkedRadioButton(final RadioButton rb, final int position) {

		// Slides the indicator from the previous tab's left to this tab's left; fill-after keeps
		// it there, which is why the next slide starts from mCurrentCheckedRadioLeft.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;
		translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
				rb.getLeft(), 0f, 0f);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		indicatorView.startAnimation(animationSet);

		if (viewPager != null) {
			viewPager.setCurrentItem(position);
		}
		setSelectRadio(position);
		// 保存当前的偏移量
		mCurrentCheckedRadioLeft = rb.getLeft();
		// 滚动到当前位置减去左侧留白
		smoothScrollTo(
				(int) mCurrentCheckedRadioLeft
						- (int) getResources().getDimension(
								R.dimen.wy_tab_smooth_padding_left_width), 0);
		// Sizes the indicator to the checked tab's actual width, which may differ from the first
		// tab's.
		indicatorView
				.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(),
						getDimen(R.dimen.wy_tab_indicator_height)));

		// The outer listener is called from here only when the pager's current item still differs
		// from position after setCurrentItem.
		if (viewPager != null && viewPager.getCurrentItem() != position) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
	}

	private void setSelectRadio(int position) {
		for (int index : radioBtMap.keySet()) {

			// Checks only the button at position and gives it the checked color; every other
			// button is unchecked and gets the normal color.
			radioBtMap.get(index).setChecked(index == position);
			if (index == position) {
				radioBtMap.get(index).setTextColor(
						getColor(R.color.wy_tab_text_color_checked));

			} else {
				radioBtMap.get(index).setTextColor(
						getColor(R.color.wy_tab_text_color_normal));

			}
		}
	}

	public void setSelectTab(int position) {
		// Clicking the button fires the group's check-change listener, so selection from the pager
		// runs through checkedRadioButton like a tap.
		radioBtMap.get(position).performClick();
	}

	public int getSize() {
		return titleList.size();
	}

	private int getDimen(int resid) {
		return (int) getContext().getResources().getDimension(resid);
	}

	private int getColor(int resid) {
		return getContext().getResources().getColor(resid);
	}

	/**
	 * Passes pager events to the listener set by addOnPageChangeListener; onPageSelected first
	 * selects the matching tab.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			setSelectTab(position);
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
	}

	public void addOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		// Holds a single listener, so each call replaces the previous one.
		this.pageChangeListener = pageChangeListener;

	}

	public void setIsTabFullWidth(boolean isTabFullWidth) {
		// Read only inside start, so it must be set before start or setViewPager to take effect.
		this.isTabFullWidth = isTabFullWidth;
	}
}
