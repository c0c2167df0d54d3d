/*
 * Shows one month of attendance as a seven-column calendar grid, loaded from the server for the
 * year and month fields. init sets up the grid and its tap handler, starts at the current month
 * and calls refresh. The month dialog, the punch-in button and RefreshAtteBusEntity events all
 * call refresh again. Tapping a dated cell fills the bottom panel with that day's work, late,
 * early-leave and overtime times as HTML-coloured rows. The right-hand menu exports the loaded
 * month's list and settings through ExcelUtils and shares the resulting file.
 */
package atte.per.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.AtteMonthEntity;
import atte.per.entity.ExporEntity;
import atte.per.entity.bus.RefreshAtteBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.AtteDateAdater;
import atte.per.ui.dialog.AtteMoreDialog;
import atte.per.ui.dialog.SelectMonthDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.ExcelUtils;
import atte.per.utils.StatusBarUtils;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AtteDateActivity extends BaseNavigationActivity {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.vStatus1)
    View vStatus1;
    @BindView(R.id.tvTitle)
    TextView tvMonth;
    @BindView(R.id.vStatus2)
    View vStatus2;
    @BindView(R.id.vBottom)
    LinearLayout vBottom;
    private AtteDateAdater adapter;
    /**
     * Month is 1-based (January is 1). It is shared by refresh, the title, export and the month
     * dialog.
     */
    private int year, month;
    /**
     * Last month loaded by refresh. It stays null until the first success, and export does nothing
     * while it is null.
     */
    private AtteMonthEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_atte_date;
    }

    @Override
    protected void init() {
        adapter = new AtteDateAdater();
        gridView.setAdapter(adapter);
        StatusBarUtils.setStatusHightView(vStatus1);
        StatusBarUtils.setStatusHightView(vStatus2);
        setTitle("考勤");
        ivRight.setImageResource(R.drawable.img_more_black);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExporEntity exporEntity = adapter.getItem(position);
                // Padding cells have no date, so tapping one changes nothing and keeps the
                // previous selection and panel.
                if (TextUtils.isEmpty(exporEntity.date)) {
                    return;
                }
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
                // The panel is rebuilt on each tap, so rows from the previously selected day don't
                // pile up.
                vBottom.removeAllViews();
                if (!TextUtils.isEmpty(exporEntity.sTime) || !TextUtils.isEmpty(exporEntity.eTime)) {
                    // A missing start or end time is shown as a blank so the dash stays; for
                    // example, sTime "09:00" with no eTime gives "09:00 -  ".
                    addBottom("工作时间：", (TextUtils.isEmpty( exporEntity.sTime)?" ":exporEntity.sTime) + " - " + (TextUtils.isEmpty(exporEntity.eTime)?" ":exporEntity.eTime));
                }
                if (!TextUtils.isEmpty(exporEntity.lateTime)) {
                    addBottom(getRedStr("迟到时间："), getRedStr(exporEntity.lateTime));
                }
                if (!TextUtils.isEmpty(exporEntity.beforeTime)) {
                    addBottom(getRedStr("早退时间："), getRedStr(exporEntity.beforeTime));
                }
                if (!TextUtils.isEmpty(exporEntity.overTime)) {
                    addBottom("<font color='#00a8e3'>加班时间：</font>", exporEntity.overTime);
                }
            }
        });
        Calendar c = Calendar.getInstance();
        year = c.get(c.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and becomes 3, matching the title and the
        // request parameter.
        month = c.get(c.MONTH) + 1;
        setTitle();
        refresh();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        new AtteMoreDialog(activity, new AtteMoreDialog.OnSelectListener() {
            @Override
            public void export() {
                if (entity == null) {
                    return;
                }
                // Without rules from the settings screen the export cannot be built, so the user
                // is sent to set them first.
                if (entity.setting == null) {
                    showToast("请先设置考勤规则");
                    return;
                }
                // An empty returned path means the file could not be written, and the else branch
                // reports it.
                String url = ExcelUtils.export(entity.list, entity.setting, year, month);
                //分享
                if (!TextUtils.isEmpty(url)) {
                    AppUtils.shareFile(activity, new File(url));
                } else {
                    showToast("导出失败");
                }
            }
        }).show();
    }

    /**
     * The font tag only takes effect because addBottom passes every label and value through
     * Html.fromHtml.
     */
    private String getRedStr(String str) {
        return "<font color='#FF5151'>" + str + "</font>";
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

    @Override
    public boolean isBarDark() {
        return false;
    }

    @Override
    public boolean isFitSystemWindows() {
        return false;
    }

    private void setTitle() {
        tvMonth.setText(month + "月");
    }

    private void refresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        // Replaces the whole grid with the month of the current year and month fields; a reply
        // for a month no longer selected is dropped, so a slow one cannot overwrite a newer month.
        final int y = year, m = month;
        RxManager.http(RetrofitUtils.getApi().getAtteByMonth(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                if (y != year || m != month)
                    return;
                entity = model.dataToObject(AtteMonthEntity.class);
                adapter.clearDatas();
                // leading blanks so the first day lands on its weekday column
                if (entity.weekend > 0) {
                    // The count of blank cells comes from entity.weekend. The loop appends nothing
                    // when it is zero or negative.
                    for (int i = 0; i < entity.weekend; i++) {
                        adapter.addData(new ExporEntity());
                    }
                }
                adapter.addDatas(entity.list);
                // Trailing blanks pad to whole weeks; for example, 3 leading blanks plus 30 days
                // is 33, 33 % 7 = 5, so 2 blanks are added for 35 cells in five rows.
                if(adapter.getDatas().size()%7!=0){
                    int blanks=7-adapter.getDatas().size()%7;
                    for(int i=blanks;i>0;i--){
                        adapter.addData(new ExporEntity());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    /**
     * Inflates one row per call and appends it in call order. Both strings are parsed as HTML, so
     * plain text and font-tagged text both work.
     */
    private void addBottom(String label, String value) {
        View view = View.inflate(activity, R.layout.view_atte_item, null);
        TextView tvLabel = view.findViewById(R.id.tvLabel);
        TextView tvValue = view.findViewById(R.id.tvValue);
        tvLabel.setText(Html.fromHtml(label));
        tvValue.setText(Html.fromHtml(value));
        vBottom.addView(view);
    }

    /**
     * Created on first tap and reused afterwards. The year and month passed in only matter for
     * that first creation.
     */
    SelectMonthDialog selectMonthDialog;

    @OnClick(R.id.vTitle)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vTitle:
                if (selectMonthDialog == null) {
                    selectMonthDialog = new SelectMonthDialog(activity, year, month, new SelectMonthDialog.OnSelectListener() {
                        @Override
                        public void select(int _year, int _month) {
                            year = _year;
                            month = _month;
                            setTitle();
                            // Selection and panel are cleared because cell positions refer to the
                            // old month's layout.
                            vBottom.removeAllViews();
                            adapter.setSelectPosition(-1);
                            refresh();
                        }
                    });
                }
                selectMonthDialog.show();
                break;
        }
    }

    @OnClick(R.id.ivClockin)
    public void clockin() {
        // The request carries no parameters from this screen.
        Map<String, Object> map = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().attendanceAdd(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                if (model.success()) {
                    showToast("打卡成功");
                    // Reloads the month so the new punch shows in the grid.
                    refresh();
                } else {
                    showToast("打卡失败");
                }
            }

            @Override
            public void error() {
                showHttpError();
            }
        });
    }

    /**
     * Runs for each posted RefreshAtteBusEntity; AtteSettingActivity posts one after saving rules,
     * so the grid reloads with the new rules.
     */
    @Subscribe
    public void onEvent(RefreshAtteBusEntity refreshAtteBusEntity) {
        refresh();
    }

}
