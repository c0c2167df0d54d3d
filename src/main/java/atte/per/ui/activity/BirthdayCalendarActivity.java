/*
 * Shows birthdays as a paged month calendar. init runs the base setup before start(). Each page
 * position maps to a year and month, and that page's BirthdayCalendarFragment gets the pager
 * height and the birthday list JSON from the "data" extra.
 */
package atte.per.ui.activity;

import android.support.v4.app.Fragment;

import atte.per.ui.adapter.BirthdayAdapter;
import atte.per.ui.fragment.BirthdayCalendarFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BirthdayCalendarActivity extends BasicCalendarActivity {

    @Override
    protected void init() {
        super.init();
        start();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new BirthdayAdapter(this, null, false);
    }

    @Override
    public Fragment getFragment(int position) {
        int[] yearMonth = getYearMonth(position);
        return BirthdayCalendarFragment.create(yearMonth[0], yearMonth[1], viewPagerHeight,getIntent().getStringExtra("data"));
    }
}
