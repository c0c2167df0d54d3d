/*
 * Shows a month calendar in a ViewPager, one fragment per page, with a list below it whose adapter
 * a subclass supplies. init reads the starting year and month and sizes the pager; start, which
 * needs that size, wires up the pager and the list. Each page position maps to a year and month by
 * counting months away from getCurDefaultPosition. Each page change slides the title out and back
 * in with the new month, and the list contents are replaced whenever a CalendarSelectBusEntity
 * arrives.
 */
package atte.per.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.bus.CalendarSelectBusEntity;
import atte.per.personalattendance.R;
import atte.per.utils.ScreenUtils;
import atte.per.utils.StatusBarUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

public abstract class BasicCalendarActivity extends BaseNavigationActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.vNavigation)
    RelativeLayout vNavigation;
    @BindView(R.id.vWeek)
    LinearLayout vWeek;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.vStatus)
    View vStatus;
    /**
     * Pager height in pixels, set in init and applied in start.
     */
    protected int viewPagerHeight;
    protected BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_calendar;
    }

    /**
     * Year and zero-based month of the default page, read once in init; getYearMonth counts from
     * them.
     */
    private int year;
    private int month;

    /**
     * Sets the first title from the zero-based month plus one, so month 0 shows as 1月.
     */
    @Override
    protected void init() {

        StatusBarUtils.setStatusHightView(vStatus);

        year = getYear();
        month = getMonth();
        setTitle(year + "年" + (month + 1) + "月");

        // Divides before multiplying, so the remainder is dropped: a width of 1080 gives 1080 / 7
        // = 154, then 154 * 6 = 924.
        viewPagerHeight = ScreenUtils.getScreenWidth(this) / 7 * 6;
    }

    /**
     * Must run after init, because the pager height comes from viewPagerHeight.
     */
    protected void start() {

        viewPager.getLayoutParams().height = viewPagerHeight;
        viewPager.setAdapter(new CanlendarPagerAdapter(getSupportFragmentManager()));
        // The listener is added after this call, so showing the starting page does not run the
        // title animation.
        viewPager.setCurrentItem(getCurDefaultPosition());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                final int[] yearMonth = getYearMonth(position);
                // Compares with the last selected page to pick the slide direction; a jump of
                // several pages still animates only once.
                if(position>prePosition){
                    // Moving forward: the title slides up out of view in 100 ms, the text is
                    // swapped when that ends, then it slides in from below in another 100 ms.
                    ObjectAnimator oa =
                            ObjectAnimator.ofFloat(tvTitle,"translationY",0,-tvTitle.getHeight());
                    oa.setDuration(100);
                    oa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setTitle(yearMonth[0] + "年" + (yearMonth[1] + 1) + "月");
                            ObjectAnimator oa =
                                    ObjectAnimator.ofFloat(tvTitle,"translationY",tvTitle.getHeight(),0);
                            oa.setDuration(100);
                            oa.start();
                        }
                    });
                    oa.start();

                }else{
                    // Moving back mirrors this: the title goes out downward and comes in from
                    // above.
                    ObjectAnimator oa =
                            ObjectAnimator.ofFloat(tvTitle,"translationY",0,tvTitle.getHeight());
                    oa.setDuration(100);
                    oa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setTitle(yearMonth[0] + "年" + (yearMonth[1] + 1) + "月");
                            ObjectAnimator oa =
                                    ObjectAnimator.ofFloat(tvTitle,"translationY",-tvTitle.getHeight(),0);
                            oa.setDuration(100);
                            oa.start();
                        }
                    });
                    oa.start();

                }
                // Kept only to decide the direction of the next change.
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Stored because onEvent later replaces this adapter's data.
        adapter = getAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    public abstract BaseQuickAdapter getAdapter();


    /**
     * Starts at 0, the same value as the default page from getCurDefaultPosition.
     */
    private int prePosition = 0;

    private void updateTitleColor(int position) {
    }

    private void updateTitleColor(int position, int positionOffset, float positionOffsetPixels) {
    }

    /**
     * Builds each page through getFragment and takes the page count from getMaxPosition, so a
     * subclass controls both.
     */
    private class CanlendarPagerAdapter extends FragmentStatePagerAdapter {

        public CanlendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return getMaxPosition();
        }
    }

    public abstract Fragment getFragment(int position);

    //获取最大位置
    public int getMaxPosition() {
        // Integer arithmetic: 12 * 10 = 120, and 120 / 8 = 15 pages.
        return 12 * 10 / 8;
    }

    /**
     * Page that shows the stored year and month; every other page is an offset in months from it.
     */
    public int getCurDefaultPosition() {
        return 0;
    }

    /**
     * Read once in init; overriding this or getMonth changes the month shown on the default page.
     */
    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * Replaces the whole list with event.list; relies on start having already assigned adapter.
     */
    @Subscribe
    public void onEvent(CalendarSelectBusEntity event) {
        adapter.setNewData(event.list);
    }

    /**
     * 获取当前位置
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * 通过position获取年月
     */
    protected int[] getYearMonth(int position) {

        // The default page returns the stored year and month directly.
        if (position == getCurDefaultPosition()) {
            return new int[]{year, this.month};
        }

        int[] result = new int[2];
        int offset = position - getCurDefaultPosition();
        // Splits the distance into whole years and leftover months, both taken from its absolute
        // value: offset -14 gives 1 year and 2 months.
        int yearOffset = Math.abs(offset) / 12;
        int monthOffset = Math.abs(offset) % 12;
        if (offset > 0) {
            // Moving forward past December carries into the next year: month 10 with offset 3
            // gives 13, which is over 11, so the result is year + 1 and month 1.
            if (month + monthOffset <= 11) {
                result[0] = year + yearOffset;
                result[1] = month + monthOffset;
            } else {
                result[0] = year + yearOffset + 1;
                result[1] = month + monthOffset - 12;
            }
        } else {
            // Moving back past January borrows a year: month 1 with offset -14 gives 1 - 2 = -1,
            // so the result is year - 2 and month 11.
            if (month - monthOffset >= 0) {
                result[0] = year - yearOffset;
                result[1] = month - monthOffset;
            } else {
                result[0] = year - yearOffset - 1;
                result[1] = month - monthOffset + 12;
            }
        }
        return result;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    @Override
    public boolean isBarDark() {
        return false;
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

}
