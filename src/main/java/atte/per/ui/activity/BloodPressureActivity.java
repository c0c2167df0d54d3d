/*
 * Hosts two blood pressure pages, a chart and a list, in a ViewPager whose two tabs stay in sync
 * both ways. Tab clicks set the page, and onPageSelected updates the tabs and fades the range
 * selector tvType in only on the chart page. The range picked in the popup is stored as tvType's
 * tag and read through getType, and picking one refreshes the chart fragment. A tip loaded from
 * preferences slides down through show. It slides back through hide after 8 seconds, on a tap on
 * it, or on any touch down, and isShow and isAnimGoing keep the two moves from overlapping.
 */
package atte.per.ui.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.personalattendance.R;
import atte.per.ui.fragment.BloodPressureChartFragment;
import atte.per.ui.fragment.BloodPressureListFragment;
import atte.per.ui.pop.SelectListPop;
import atte.per.ui.widgets.TabView;
import atte.per.utils.LogUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureActivity extends BaseNavigationActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.vTab1)
    TabView vTab1;
    @BindView(R.id.vTab2)
    TabView vTab2;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvTip)
    TextView tvTip;

    private MyAdapter adapter;

    @Override
    protected void init() {
        ivRight.setImageResource(R.drawable.img_add);
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps both pages alive at once.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        // The stored tip is HTML. When it is empty, show and hide return at once and tvTip keeps
        // its layout text.
        bloodTip = PreferenceUtils.getString(activity, "init_bloodTip");
        if (!TextUtils.isEmpty(bloodTip)){
            tvTip.setText(Html.fromHtml(bloodTip));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_blood_pressure;
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        startActivity(BloodPressureAddActivity.class);
    }

    /**
     * isShow tracks whether the tip is slid down, and isAnimGoing blocks a new slide while one
     * runs. runnable and handler hold the pending auto-hide so it can be cancelled.
     */
    private boolean isShow, isAnimGoing;
    Runnable runnable = null;
    Handler handler = null;
    private String bloodTip;

    public void show() {
        if (TextUtils.isEmpty(bloodTip)){return;}
        if (!isShow && !isAnimGoing) {
            isAnimGoing = true;
            isShow = true;
            LogUtils.e(tvTip.getHeight() + ">>>>>");
            // The tip slides down by its own height, measured at call time, over 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvTip, "translationY", 0, tvTip.getHeight());
            animator.setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimGoing = false;
                    // Any earlier pending auto-hide is cancelled before a new one is scheduled
                    // 8000 ms after the slide ends.
                    if (handler != null && runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                    handler = new Handler();
                    handler.postDelayed(runnable = new Runnable() {
                        @Override
                        public void run() {
                            hide();
                        }
                    }, 8000);
                }
            });
            animator.start();
        }
    }

    public void hide() {
        if (TextUtils.isEmpty(bloodTip)){return;}
        // The pending auto-hide is removed so it cannot run again after a manual hide. The slide
        // goes from the view's current height back to 0.
        if (isShow && !isAnimGoing) {
            isShow = false;
            isAnimGoing = true;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvTip, "translationY", tvTip.getHeight(),0);
            animator.setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShow = false;
                    isAnimGoing = false;
                }
            });
            animator.start();
        }
    }

    @OnClick(R.id.tvTip)
    public void tipClick() {
        hide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down while the tip is shown starts hiding it and is still delivered normally, so
        // it also reaches the view beneath. Other actions go to the window first, then to
        // onTouchEvent if nothing consumed them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShow) {
                hide();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @OnClick({R.id.vTab1, R.id.vTab2})
    public void onViewClicked(View view) {
        // A click on an already selected tab does nothing. onPageSelected sets the same tab state,
        // so swipes and clicks end up alike.
        switch (view.getId()) {
            case R.id.vTab1:
                if (!vTab1.isSelected()) {
                    vTab1.setSelected(true);
                    vTab2.setSelected(false);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.vTab2:
                if (!vTab2.isSelected()) {
                    vTab2.setSelected(true);
                    vTab1.setSelected(false);
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Returns the index of the chosen range in the popup list, 0 to 4, or 0 before any choice;
     * choosing "近30次" stores 1, for example.
     */
    public int getType(){
        if (tvType.getTag() == null){return 0;}
        return Integer.parseInt(tvType.getTag().toString());
    }

    /**
     * Holds both fragments created up front; instantiateItem puts in their place the ones the
     * fragment manager restored after a recreation, so getFragment returns the instances the pager
     * shows.
     */
    class MyAdapter extends FragmentPagerAdapter {

        /**
         * Index 0 holds the chart and index 1 the list, which is why getFragment(0) is cast to
         * BloodPressureChartFragment.
         */
        private List<Fragment> mList = new ArrayList<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
            mList.add(new BloodPressureChartFragment());
            mList.add(new BloodPressureListFragment());
        }

        public Fragment getFragment(int position){
            return mList.get(position);
        }


        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two entries, both added in the constructor.
            return mList != null ? mList.size() : 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 makes tvType visible and fades it in. Page 1 fades it out and sets it GONE once
        // the fade ends, so the range selector appears only with the chart.
        if (position == 0) {
            vTab1.setSelected(true);
            vTab2.setSelected(false);
            tvType.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvType, "alpha", 0f,1f);
            animator.setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.start();
        } else if (position == 1) {
            vTab2.setSelected(true);
            vTab1.setSelected(false);
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvType, "alpha", 1f,0f);
            animator.setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tvType.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    SelectListPop pop;

    @OnClick(R.id.tvType)
    public void typeClick() {
        // The popup is built on the first click and reused afterwards. Its list order fixes the
        // indices that getType returns.
        if (pop == null) {
            List<String> list = new ArrayList<>();
            list.add("近7次");
            list.add("近30次");
            list.add("近60次");
            list.add("近90次");
            list.add("近180次");
            pop = new SelectListPop(this, 0, list, new SelectListPop.OnSelectListener() {
                @Override
                public void select(String data, int position) {
                    tvType.setText(data);
                    // The position is stored as an Integer tag, which getType parses back from its
                    // string form; the chart then refreshes with the new range.
                    tvType.setTag(position);
                    ((BloodPressureChartFragment)adapter.getFragment(0)).onRefresh();
                }
            });
        }
        pop.showAsDropDown(tvType);
    }

    @Override
    public void onBackPressed() {
        // On the list page, back returns to the chart page instead of leaving the activity.
        if (viewPager.getCurrentItem() == 0){
            super.onBackPressed();
        }else{
            viewPager.setCurrentItem(0);
        }
    }
}
