/*
 * Shows a paged list of consumption records under an inflated summary header. A title background
 * fades in as the list scrolls, and an add button slides off screen when scrolling up and back
 * when scrolling down. startLoadData fetches a page, fills the header amounts only from the first
 * page, and passes the rows to completeLoadData. Header labels and sums depend on isTotal, which
 * initUi sets when the user has a positive consumeUserId. The startup slide-in and doAnim share
 * animType, animWidth and the selected state of vAdd, which marks the button as hidden. EventBus
 * refresh events and the adapter's refreshCall reload the list.
 */
package atte.per.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.base.BaseListFragment;
import atte.per.entity.ConsumeReEntity;
import atte.per.entity.UserEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.entity.bus.RefreshRankBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.ConsumeAddActivity;
import atte.per.ui.activity.ConsumeRecordOtherActivity;
import atte.per.ui.activity.ConsumeSearchActivity;
import atte.per.ui.activity.PersonActivity;
import atte.per.ui.activity.RankConsumeActivity;
import atte.per.ui.adapter.ConsumeRecordAdapter;
import atte.per.utils.AppUtils;
import atte.per.utils.ScreenUtils;
import atte.per.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ConsumeRecordFragment extends BaseListFragment implements ConsumeRecordAdapter.OnRefreshListener {

  @BindView(R.id.vStatusbar)
  View vStatusbar;
  @BindView(R.id.vTitleBg)
  View vTitleBg;
  @BindView(R.id.ivRight)
  ImageView ivRight;
  @BindView(R.id.vAdd)
  View vAdd;

  /**
   * Views inside the summary header, which is inflated in initUi and added to the adapter rather
   * than bound through BindView.
   */
  View headView;
  TextView tvOtherTotal;
  TextView tvThisMonthMoney;
  TextView tvTodayMoney;
  TextView tvPreMonthMoney;
  TextView tvTodayTip;
  TextView tvLastMonthTip;
  View vOtherTotal;

  /**
   * Running sum of every vertical scroll delta, used to derive the title background alpha.
   */
  private int y;
  /**
   * True when the user has a linked consumeUserId. The header then shows combined totals, and
   * tapping vToday opens the other person's records.
   */
  private boolean isTotal = false;
  /**
   * Slide distance for vAdd, from its x position to the right edge of the screen. Zero means it
   * has not been measured yet.
   */
  private int animWidth;
  private final int ANIM_NONE = 0;//无动画
  private final int ANIM_SHOWING = 1;//动画显示中
  private final int ANIM_HIDING = 2;//动画隐藏中
  /**
   * Guards against restarting an animation in the same direction while one is running. Reset to
   * ANIM_NONE when an animator ends.
   */
  private int animType = ANIM_NONE;

  Activity activity;

  @Override
  protected BaseQuickAdapter getAdapter() {
    // The activity is kept here because the base class requests the adapter before initUi, and
    // initUi uses this field.
    activity = getActivity();
    adapter = new ConsumeRecordAdapter(activity, true, this);
    return adapter;
  }

  @Override
  protected void initUi() {
    // The status bar spacer gets its height before the header and list are set up.
    StatusBarUtils.setStatusHightView(vStatusbar);

    pageSize = 20;
    headView = View.inflate(activity, R.layout.view_consume_header, null);
    tvThisMonthMoney = headView.findViewById(R.id.tvThisMonthMoney);
    vOtherTotal = headView.findViewById(R.id.vOtherTotal);
    tvOtherTotal = headView.findViewById(R.id.tvOtherTotal);
    tvLastMonthTip = headView.findViewById(R.id.tvLastMonthTip);
    tvTodayTip = headView.findViewById(R.id.tvTodayTip);
    tvPreMonthMoney = headView.findViewById(R.id.tvPreMonthMoney);
    tvTodayMoney = headView.findViewById(R.id.tvTodayMoney);
    UserEntity user = AppUtils.getUser();
    if (user != null && user.consumeUserId > 0) {
      isTotal = true;
      headView.findViewById(R.id.vToday).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(ConsumeRecordOtherActivity.class);
        }
      });
    }
    // The header must be attached before data arrives so startLoadData can write into its text
    // views.
    adapter.addHeaderView(headView);

    ivRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(RankConsumeActivity.class);
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Moves of 10 px or less are ignored to avoid jitter. Scrolling up (positive dy) hides the
        // add button and scrolling down shows it.
        if (dy > 0 && Math.abs(dy) > 10) {//向上滑动
          doAnim(false);
        } else if (dy < 0 && Math.abs(dy) > 10) {//向下
          doAnim(true);
        }
        y += dy;
        // alpha = |y| / (headerHeight/2 - 200) * 255. For example, with an 800 px header and y =
        // 100, 100 / 200 * 255 gives 127. A zero divisor with y != 0 gives Infinity, which the
        // cast turns into Integer.MAX_VALUE. A negative divisor gives a negative value. The clamps
        // below bring both into 0..255.
        int alpha = (int) ((float) Math.abs(y) / (headView.getHeight() / 2 - 200) * 255);
        if (alpha > 255) {
          alpha = 255;
        }
        if (alpha < 0) {
          alpha = 0;
        }
        if (alpha > 255 || alpha < 0) return;
        vTitleBg.getBackground().setAlpha(alpha);
      }
    });
    // The title background starts fully transparent so it matches y = 0.
    vTitleBg.getBackground().setAlpha(0);

    // Posted so the header has been laid out and getHeight() is non-zero when the refresh spinner
    // is placed below it; the first page may have come by then.
    refreshLayout.setRefreshing(true);
    headView.post(new Runnable() {
      @Override
      public void run() {
        // The current refreshing state is read and reapplied, because changing the offset alone
        // would leave the spinner state as it was before.
        boolean loading = refreshLayout.isRefreshing();
        refreshLayout.setProgressViewOffset(true,
            headView.getHeight() - 200,
            headView.getHeight() - refreshLayout.getProgressCircleDiameter() / 2);
        refreshLayout.setRefreshing(loading);
      }
    });

    // Runs 500 ms after initUi, measures animWidth if needed, and slides vAdd in from animWidth to
    // 0. vAdd is made visible only when the animation starts.
    vAdd.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (animWidth == 0) {
          animWidth = (int) (ScreenUtils.getScreenWidth(activity) - vAdd.getX());
        }
        // Not selected means shown, which matches the state doAnim expects after this slide-in.
        vAdd.setSelected(false);
        animType = ANIM_SHOWING;
        ObjectAnimator animator = ObjectAnimator.ofFloat(vAdd, "translationX", animWidth, 0);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            animType = ANIM_NONE;
          }

          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            vAdd.setVisibility(View.VISIBLE);
          }
        });
        animator.start();
      }
    }, 500);
  }

  @Override
  protected void startLoadData() {
    Map<String, Object> map = new HashMap<>();
    map.put("pageIndex", pageIndex);
    map.put("pageSize", pageSize);
    RxManager.http(RetrofitUtils.getApi().getBookRecordByDay(map), new ResponseCall() {
      @Override
      public void success(NetModel model) {
        // With no data, the page is completed with a null list and the header is left unchanged.
        if (model.data == null) {
          completeLoadData(null);
          return;
        }
        // model.data is serialized back to JSON and parsed again to turn the untyped payload into
        // a ConsumeReEntity.
        ConsumeReEntity entity = new Gson().fromJson(new Gson().toJson(model.data), ConsumeReEntity.class);
        // Header amounts come only from the first page. Later pages only append rows.
        if (pageIndex == 0 && entity.totalBean != null) {
          AppUtils.setMoneyText(activity, tvThisMonthMoney, entity.totalBean.thisMonthNum, R.dimen.consume_point_end);
          AppUtils.setMoneyText(activity, tvPreMonthMoney, entity.totalBean.preMonthNum, R.dimen.consume_point_end);
          AppUtils.setMoneyText(activity, tvTodayMoney, entity.totalBean.todayNum, R.dimen.consume_point_end);
        }
        // In combined mode, tvPreMonthMoney shows this month's own plus the other person's
        // thisMonthNum, and tvTodayMoney shows both todayNum values added. For example, 100 + 50
        // shows 150.
        if (isTotal) {
          tvLastMonthTip.setText("本月总累计支出");
          tvTodayTip.setText("TA累计支出");
          if (pageIndex == 0) {
            double thisMonth = 0, preMonth = 0;
            if (entity.totalBean != null) {
              thisMonth += entity.totalBean.thisMonthNum;
              preMonth += entity.totalBean.todayNum;
            }
            if (entity.otherTotalBean != null) {
              thisMonth += entity.otherTotalBean.thisMonthNum;
              preMonth += entity.otherTotalBean.todayNum;
            }
            AppUtils.setMoneyText(activity, tvPreMonthMoney, thisMonth, R.dimen.consume_point_end);
            AppUtils.setMoneyText(activity, tvTodayMoney, preMonth, R.dimen.consume_point_end);
          }
        }
        // This runs last, so when otherTotalBean is present, tvTodayMoney ends up showing the
        // other person's thisMonthNum, replacing both earlier values.
        if (pageIndex == 0 && entity.otherTotalBean != null) {
          AppUtils.setMoneyText(activity, tvTodayMoney, entity.otherTotalBean.thisMonthNum, R.dimen.consume_point_end);
        }
        completeLoadData(entity.list);

      }

      @Override
      public void error() {
        completeLoadDataError();
      }
    });
  }

  /**
   * Overridden with an empty body, so nothing extra happens when paging reports no more data.
   */
  @Override
  public void haveNoMoreData() {
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
  }

  @Subscribe
  public void onEvent(RefreshConsumeRecordBusEntity bus) {
    refresh();
  }

  @Subscribe
  public void onEvent(RefreshRankBusEntity bus) {
    refresh();
  }

  @Override
  public int getLayoutId() {
    return R.layout.act_consume_list;
  }

  @OnClick(R.id.vAdd)
  public void clockin() {
    startActivity(ConsumeAddActivity.class);
  }

  @OnClick(R.id.ivPer)
  public void personInfo() {
    startActivity(PersonActivity.class);
  }

  @OnClick(R.id.ivSearch)
  public void search() {
    startActivity(ConsumeSearchActivity.class);
  }

  /**
   * Called back by ConsumeRecordAdapter, which receives this fragment as its OnRefreshListener in
   * getAdapter.
   */
  @Override
  public void refreshCall() {
    refresh();
  }

  /**
   * Slides vAdd in or out by animWidth over 200 ms. The selected state records which side it ends
   * on: selected means hidden. A show request runs only when vAdd is hidden and no show is in
   * progress, and a hide request only when it is shown and no hide is in progress. For example,
   * doAnim(false) on a visible button selects it and animates translationX from 0 to animWidth.
   */
  private void doAnim(boolean show) {
    if (animWidth == 0) {
      animWidth = (int) (ScreenUtils.getScreenWidth(activity) - vAdd.getX());
    }
    if (show) {
      if (animType == ANIM_SHOWING) return;
      if (vAdd.isSelected()) {
        vAdd.setSelected(false);
        animType = ANIM_SHOWING;
        ObjectAnimator animator = ObjectAnimator.ofFloat(vAdd, "translationX", animWidth, 0);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            animType = ANIM_NONE;
          }
        });
        animator.start();
      }
    } else {
      if (animType == ANIM_HIDING) return;
      if (!vAdd.isSelected()) {
        vAdd.setSelected(true);
        animType = ANIM_HIDING;
        ObjectAnimator animator = ObjectAnimator.ofFloat(vAdd, "translationX", 0, animWidth);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            animType = ANIM_NONE;
          }
        });
        animator.start();
      }
    }
  }
}
