/*
 * Shows a three-column grid of five feature tiles and launches the screen for the tapped tile. On
 * creation it reads the last remembered tile position from preferences and, if one was saved,
 * opens that screen at once without a transition animation. The app therefore resumes in the last
 * used feature. Tiles 0 to 3 are remembered; settings is not. The first login-invalid event logs
 * the user out and opens the login screen.
 */
package atte.per.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.app.MyApplication;
import atte.per.base.BaseActivity;
import atte.per.entity.MenuEntity;
import atte.per.entity.bus.LoginInvalidBusEntity;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.MenuAdapter;
import atte.per.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MenuActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.recycler)
  RecyclerView recycler;

  private MenuAdapter adapter;
  private boolean startActivityNoAnim = false;
  private boolean isReceivedLoginInvalid = false;
  private int position;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_menu);
    ButterKnife.bind(this);

    // -1 means no tile has been saved yet, so the menu stays in front.
    position = PreferenceUtils.getInt(this, "menu_position", -1);
    adapter = new MenuAdapter();
    adapter.setNewData(getList());
    recycler.setAdapter(adapter);
    recycler.setLayoutManager(new GridLayoutManager(this, 3));
    adapter.setOnItemClickListener(this);

    if (position != -1) {
      startActivityNoAnim = true;
      // A direct call with null adapter and view works because onItemClick reads only position.
      onItemClick(null, null, position);
    }
    setDoubleClickExitApp(true);
  }

  /**
   * The order here fixes the positions used by the switch in onItemClick, so reordering tiles
   * means updating both.
   */
  private List<MenuEntity> getList() {
    List<MenuEntity> list = new ArrayList<>();
    list.add(new MenuEntity("记账", R.drawable.img_jizhang));
    list.add(new MenuEntity("生日", R.drawable.img_shengri));
    list.add(new MenuEntity("考勤", R.drawable.img_kaoqin));
    list.add(new MenuEntity("打卡", R.drawable.img_icon_daka));
    list.add(new MenuEntity("设置", R.drawable.img_shezhi));
    return list;
  }

  @Override
  public boolean isSetStatusBar() {
    return false;
  }

  /**
   * Event handler that receives the login-invalid notice with a message to show.
   */
  @Subscribe
  public void loginInvalid(LoginInvalidBusEntity entity) {
    if (!isReceivedLoginInvalid) { //只处理第一次登录失效通知
      isReceivedLoginInvalid = true;
      LogUtils.e(">>>>>>>>>>>>>登录失效");
      showToast(entity.msg);
      logout();
    }
  }

  private void logout() {
    AppUtils.logout(this);
    startActivity(LoginActivity.class);
    finishDelay();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Sets the push alias to the current user's phone on every tile tap, before any screen opens.
    MiPushClient.setAlias(MyApplication.getContext(), AppUtils.getUser().phone, null);
    switch (position) {
      case 0:
        PreferenceUtils.setInt(this, "menu_position", position);
        startActivityNoAnim(ConsumeRecordActivity.class);
        break;
      case 1:
        PreferenceUtils.setInt(this, "menu_position", position);
        startActivityNoAnim(BirthdayListActivity.class);
        break;
      case 2:
        PreferenceUtils.setInt(this, "menu_position", position);
        startActivityNoAnim(AtteDateActivity.class);
        break;
      case 3:
        PreferenceUtils.setInt(this, "menu_position", position);
        startActivityNoAnim(TimerListActivity.class);
        break;
      // Settings is not saved to menu_position, so it is never reopened automatically at startup.
      case 4:
        startActivityNoAnim(SettingActivity.class);
        break;
      default:
        break;
    }
  }

  /**
   * The no-animation flag is one-shot. Only the automatic reopen from onCreate skips the
   * transition; the flag is reset so later taps animate normally.
   */
  private void startActivityNoAnim(Class clazz) {
    Intent intent = new Intent(this, clazz);
    if (startActivityNoAnim) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      startActivityNoAnim = false;
    }
    startActivity(intent);
  }
}
