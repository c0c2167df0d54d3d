/*
 * Lists water and electricity meter readings 20 per page in its own title bar, with back, add and
 * compare buttons. Pressing compare switches the adapter into a checking mode and hides the
 * button. When a ShowWaterelecDataBusEntity arrives with two readings, getContent builds an HTML
 * summary of the days between them and the usage of each meter, and a TipDialog shows it. A
 * WaterelecAddBusEntity reloads the list, and each load leaves checking mode and shows the compare
 * button again.
 */
package atte.per.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import atte.per.base.BaseListActivity;
import atte.per.entity.WaterElecEntity;
import atte.per.entity.bus.ShowWaterelecDataBusEntity;
import atte.per.entity.bus.WaterelecAddBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.WaterelecAdapter;
import atte.per.ui.dialog.TipDialog;
import atte.per.utils.AppUtils;
import atte.per.utils.DateUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 水电列表
 */
public class WaterElecActivity extends BaseListActivity implements WaterelecAdapter.OnRefreshListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.ivCompare)
    View ivCompare;

    @BindView(R.id.ivMenu)
    ImageView ivBack;

    private WaterelecAdapter adapter;

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new WaterelecAdapter(this);
        return adapter;
    }

    protected void initUi() {
        // The page size is set here, before the first load uses it in the request parameters.
        pageSize = 20;
        tvTitle.setText("水电");
        ivRight.setImageResource(R.drawable.img_add);
        ivBack.setImageResource(R.drawable.img_back_white);
        adapter.setCompareView(ivCompare);
        setDoubleClickExitApp(true);
    }

    @Override
    protected void startLoadData() {
        // Every load, including a refresh, leaves checking mode so old selections do not carry
        // over.
        adapter.setCheckStatus(false);
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        RxManager.http(RetrofitUtils.getApi().waterelecList(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                completeLoadData(model.dataToList(WaterElecEntity.class));
                ivCompare.setVisibility(View.VISIBLE);
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    /**
     * The pattern must match createTime from the server. getTime relies on this layout for its
     * substring.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @OnClick(R.id.ivMenu)
    public void back() {
        finish();
    }

    @OnClick(R.id.ivRight)
    public void add() {
        startActivity(WaterElecAddActivity.class);
    }

    @OnClick(R.id.ivCompare)
    public void compare(View view) {
        adapter.setCheckStatus(true);
        // A full notify makes every visible row redraw in the new mode.
        adapter.notifyDataSetChanged();
        // The button stays hidden until the next successful load shows it again.
        view.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_water_elec2;
    }

    @Subscribe
    public void onEvent(WaterelecAddBusEntity entity) {
        refresh();
    }

    /**
     * Html.fromHtml turns each <br> into a line break, and trim drops the break that follows the
     * last line.
     */
    @Subscribe
    public void onEvent(ShowWaterelecDataBusEntity entity) {
        // The adapter has left compare mode already; the two picked readings are compared here.
        new TipDialog(activity).setTitle("对比").setContent(Html.fromHtml(getContent(entity.list)).toString().trim()).hideCancelView().show();
    }


    private String getContent(List<WaterElecEntity> data) {
        // Index 0 is taken as the later reading and index 1 as the earlier one, so the list needs
        // at least two entries.
        WaterElecEntity later = data.get(0);
        WaterElecEntity earlier = data.get(1);

        StringBuffer buffer = new StringBuffer();
        int day = DateUtils.differentDays(getDate(earlier.createTime), getDate(later.createTime));
        // The gap is clamped to at least one day, so two readings on the same day divide by 1
        // instead of 0, and the daily average then equals the total.
        day = day > 0 ? day : 1;

        // The difference is later minus earlier. For example, readings of 1250.5 and 1200.0 give
        // 50.5 used, and over 5 days that is 50.5 / 5 = 10.1 per day.
        double elec = later.elecNum - earlier.elecNum;
        double coldWater = later.coldWaterNum - earlier.coldWaterNum;
        double hotWater = later.hotWaterNum - earlier.hotWaterNum;
        buffer.append(getTime(earlier.createTime) + "到" + getTime(later.createTime) + ",相隔" + day + "天<br>");
        // A zero on either side counts as not recorded, and that meter's line is left out.
        if (later.elecNum != 0 && earlier.elecNum != 0) {
            buffer.append("使用电量" + parseDouble(elec) + "度，平均" + parseDouble(elec / day) + "度/天<br>");
        }
        if (later.coldWaterNum != 0 && earlier.coldWaterNum != 0) {
            buffer.append("使用冷水" + parseDouble(coldWater) + "吨，平均" + parseDouble(coldWater / day) + "吨/天<br>");
        }
        if (later.hotWaterNum != 0 && earlier.hotWaterNum != 0) {
            buffer.append("使用热水" + parseDouble(hotWater) + "吨，平均" + parseDouble(hotWater / day) + "吨/天<br>");
        }

        return buffer.toString();
    }

    private String getTime(String time) {
        // Characters 5 to 9 of a "yyyy-MM-dd HH:mm" value are the month and day, so the string
        // must be at least 10 characters long.
        return time.substring(5, 10);
    }

    private String parseDouble(double d) {
        return AppUtils.parseDouble(d, 1);
    }

    private Date getDate(String dateStr) {
        Date date = null;
        try {
            // A string that fails to parse yields null, which is then passed to
            // DateUtils.differentDays.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
