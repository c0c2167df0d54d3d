package com.rallerel.frame.plugin.swipeback.app;

import com.rallerel.frame.base.BaseNavigationActivity;

/**
 * 侧滑返回插件的Activity基类：带导航栏（标题、返回）的BaseNavigationActivity
 * <p>
 * Its subclasses (BaseWebActivity) call only what BaseNavigationActivity and BaseActivity hold, so
 * nothing of the swipe gesture itself is written here.
 */
public abstract class BaseSwipeBackActivity extends BaseNavigationActivity {
}
