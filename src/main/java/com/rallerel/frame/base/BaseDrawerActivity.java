/*
 * Adds a side drawer on top of the navigation base screen. onCreate sets the layout from
 * getContentLayoutId, finds drawer_layout and treats its second child as the drawer, then turns
 * the DrawerLayout's slide, open and close events into overridable hooks. The lock, toggle, open
 * and close helpers all act on that one drawer view, so they need onCreate to have run first.
 */
package com.rallerel.frame.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.rallerel.frame.R;

/**
 * 
 * DESC :带侧滑的activity
 */
public abstract class BaseDrawerActivity extends BaseNavigationActivity { 
	protected DrawerLayout mDrawerLayout;
	protected View mDrawerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs after super.onCreate, so the no-title request in BaseActivity comes
		// before any content.
		setContentView(getContentLayoutId());
		mDrawerLayout = findViewById(R.id.drawer_layout);
		// Index 1 assumes the layout puts the main content first and the drawer second inside
		// drawer_layout.
		mDrawerView=mDrawerLayout.getChildAt(1);
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				BaseDrawerActivity.this.onDrawerSlide(drawerView,slideOffset);
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				BaseDrawerActivity.this.menuOpened();
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				BaseDrawerActivity.this.menuClosed();
			}
		});
		// The scrim is the overlay drawn over the content while the drawer is open. It is set here
		// from a fixed ARGB string and can be replaced by calling setOpenBackgroundShadowAlpha
		// again.
		setOpenBackgroundShadowAlpha(Color.parseColor("#66666666"));
	}

	protected  abstract int getContentLayoutId();

	protected void locked() {
		// LOCKED_CLOSED keeps the drawer shut and stops the user from swiping it open. unlocked
		// restores swiping.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

	protected void unlocked() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

	}
	
	protected void setOpenBackgroundShadowAlpha(int color){
		mDrawerLayout.setScrimColor(color);
	}


	protected void menuClosed() {

	}


	protected void menuOpened() {

	}
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	public void toggleMenu() {
		if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
			mDrawerLayout.closeDrawer(mDrawerView);
		} else {
			mDrawerLayout.openDrawer(mDrawerView);
		}
	}

	public void closeDrawer(){
		if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
			mDrawerLayout.closeDrawer(mDrawerView);
		}
	}

	public void openDrawer(){
		if (!mDrawerLayout.isDrawerOpen(mDrawerView)) {
			mDrawerLayout.openDrawer(mDrawerView);
		}
	}


	public boolean isMenuOpen() {
		return mDrawerLayout.isDrawerOpen(mDrawerView);
	}

}
