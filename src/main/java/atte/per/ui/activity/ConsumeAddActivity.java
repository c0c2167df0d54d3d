/*
 * Adds a new expense record or edits an existing one. init reads an optional record from the
 * "bean" intent extra as JSON and then sends two requests: one loads labels for LabelDialog, the
 * other loads types and builds a paged ViewPager of ConsumeTypeFragment pages. Once the types
 * arrive, buildTypeViewPager picks the selected type and calls initData, which fills in the
 * amount, remark and date. The fields entity, typeEntity and selectDate, plus tvLabel's tag, form
 * shared state that save reads to build a single addBookRecord request. Event-bus messages reload
 * the types or labels, or swap the chosen type.
 */
package atte.per.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.ConsumeRecordEntity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.entity.LabelEntity;
import atte.per.entity.bus.CunsumeTypeBusEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.entity.bus.RefreshConsumeTypeBusEntity;
import atte.per.entity.bus.RefreshLabelBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ViewPagerFragmentAdapter;
import atte.per.ui.dialog.DateSelectDialog;
import atte.per.ui.dialog.LabelDialog;
import atte.per.ui.fragment.ConsumeTypeFragment;
import atte.per.ui.widgets.CalculatorView;
import atte.per.ui.widgets.ConsumeTypeIndicator;
import atte.per.ui.widgets.LoadingView;
import atte.per.utils.AppUtils;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ConsumeAddActivity extends BaseNavigationActivity implements CalculatorView.OnOperateListener,
        ViewPager.OnPageChangeListener, LabelDialog.OnSelectListener {
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.vCalculator)
    CalculatorView vCalculator;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.vTop)
    View vTop;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.indicator)
    ConsumeTypeIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.vLoading)
    LoadingView vLoading;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    /**
     * Holds the date as yyyy-MM-dd text. setDate and selectDate() split it on "-" and index parts
     * 0 to 2, so it must keep all three parts.
     */
    private String selectDate = null;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The type sent by save. It is set by buildTypeViewPager or by a CunsumeTypeBusEntity event,
     * and initData reads its name, so a type load must finish before initData runs.
     */
    private ConsumeTypeEntity typeEntity;
    /**
     * The record being edited, or null for a new one. A save with isKeep nulls it, so the next
     * save sends no id.
     */
    private ConsumeRecordEntity entity;
    /**
     * Built lazily on the first date tap. Its starting date is whatever selectDate held at that
     * moment, and later picks reach it only through its listener.
     */
    private DateSelectDialog dateSelectDialog;
    private LabelDialog labelDialog;

    @Override
    protected void init() {
        setTitle("记账");
        vCalculator.setOnOperateListener(this);
        vCalculator.setTextView(tvCurrent, tvDetail);
        // Defaults to today. initData replaces this with the record's own date once the types have
        // loaded.
        selectDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        // With no "bean" extra, Gson's fromJson of a null string returns null, which marks the
        // screen as adding a new record.
        entity = new Gson().fromJson(getIntent().getStringExtra("bean"), ConsumeRecordEntity.class);
        loadLabel();
        loadConsumeType();
        viewPager.addOnPageChangeListener(this);
        ivRight.setImageResource(R.drawable.img_duigou);
        // The retry on the loading view reloads only the types, since only the type request drives
        // that view.
        vLoading.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConsumeType();
            }
        });
        labelDialog = new LabelDialog(activity, this);
    }

    private void loadLabel() {
        Map<String, Object> param = new HashMap<>();
        ResponseCall call = new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                // The dialog gets every label before any match is tried, so it fills in even for a
                // new record.
                List<LabelEntity> list = netModel.dataToList(LabelEntity.class);
                labelDialog.setDatas(list, false);
                if (entity == null || list == null || list.isEmpty()) return;
                for (LabelEntity labelEntity : list) {
                    // Matches the edited record's label by id. An id of 0 leaves the default text
                    // and a null tag, so save sends no labelId. The tag carries the label id that
                    // save reads.
                    if (labelEntity.id == entity.labelId) {
                        if (labelEntity.id != 0) {
                            tvLabel.setTag(entity.labelId);
                            tvLabel.setText(labelEntity.name);
                        }
                        break;
                    }
                }

            }

            @Override
            public void error() {
                ToastUtils.showHttpError();
            }
        };
        // Sends an empty parameter map, so the label list depends on no screen state.
        RxManager.http(RetrofitUtils.getApi().getLabelList(param), call);
    }

    @OnClick(R.id.vLabel)
    public void selectLabel() {
        labelDialog.show();
    }

    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        // When the chosen date equals today's formatted date the view shows "今天". Otherwise it
        // shows the month and day parts of the yyyy-MM-dd text, keeping their leading zeros.
        if (simpleDateFormat.format(calendar.getTime()).equals(selectDate)) {
            tvMonth.setText("今天");
        } else {
            tvMonth.setText(selectDate.split("-")[1] + "月" + selectDate.split("-")[2] + "日");
        }

    }

    private void loadConsumeType() {
        // The loading view stays busy until one of the callbacks below moves it to success or
        // error.
        vLoading.loading();
        Map<String, Object> param = new HashMap<>();
        ResponseCall call = new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                // A failed response, or one without types, switches the loading view to error.
                if (netModel.success() && netModel.data != null) {
                    List<ConsumeTypeEntity> types = netModel.dataToList(ConsumeTypeEntity.class);
                    if (types != null && !types.isEmpty()) {
                        buildTypeViewPager(types);
                        vLoading.success();
                    } else {
                        vLoading.error();
                    }
                } else {
                    vLoading.error();
                }
            }

            @Override
            public void error() {
                vLoading.error();
            }
        };
        RxManager.http(RetrofitUtils.getApi().getBookType(param), call);
    }

    private void buildTypeViewPager(List<ConsumeTypeEntity> types) {
        // A settings entry is appended after the server's types, so it always ends the last page
        // and counts toward paging.
        types.add(new ConsumeTypeEntity("设置", "icon_type_setting", "999999"));
        // Ten types per page, rounded up. For example, 23 types plus the settings entry give 24,
        // so pageInt is 2, pageYu is 4 and pageNum is 3, with pages [0,10), [10,20) and [20,24).
        int pageInt = types.size() / 10;
        int pageYu = types.size() % 10;
        int pageNum = pageYu == 0 ? pageInt : pageInt + 1;
        int selectPage = -1;
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            int begin = i * 10;
            int end = 0;
            if (begin + 10 > types.size()) {
                end = types.size();
            } else {
                end = begin + 10;
            }
            // subList returns a view backed by types, not a copy, so each fragment sees a slice of
            // the same list.
            List<ConsumeTypeEntity> currentTypes = types.subList(begin, end);
            // only the page holding the edited record's type gets a selected item
            int selectItem = -1;
            // Searching stops after the first page that holds the record's type, so only that page
            // gets a selected position and the rest pass -1.
            if (entity != null && selectPage == -1) {
                for (ConsumeTypeEntity typeEntity : currentTypes) {
                    if (entity.typeId == typeEntity.id) {
                        selectPage = i;
                        selectItem = currentTypes.indexOf(typeEntity);
                        this.typeEntity = typeEntity;
                        break;
                    }
                }
            }
            fragments.add(ConsumeTypeFragment.getFragment(currentTypes, selectItem));
        }
        // For a new record, or a record whose type no longer exists, the first type on the first
        // page is selected instead.
        if (selectPage == -1) {
            selectPage = 0;
            typeEntity = types.get(0);
            ((ConsumeTypeFragment) fragments.get(selectPage)).setSelectPosition(0);
        }
        // A fresh adapter is set on every reload, so a type refresh rebuilds all pages.
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        indicator.setNum(pageNum, selectPage);
        viewPager.setCurrentItem(selectPage);
        // Runs only after typeEntity has been set above, because initData reads typeEntity.name.
        initData();
    }

    private void initData() {
        // The keypad is reset before the amount is written, so an earlier entry does not carry
        // over into the loaded value.
        vCalculator.reset();
        if (entity != null) {
            // Keeps the part of the record's time before the first space as the date.
            selectDate = entity.time.split(" ")[0];
            etRemark.setText(entity.remark);
            // The amount shown here is the text that save later parses as the money value.
            AppUtils.setMoneyText(this, tvCurrent, entity.money, R.dimen.consume_add);
        } else {
            AppUtils.setMoneyText(this, tvCurrent, 0, R.dimen.consume_add);
        }
        setDate();
        tvType.setText(typeEntity.name);
    }

    /**
     * Reloading rebuilds the pager, and initData resets the keypad, amount, remark and date from
     * the record or defaults.
     */
    @Subscribe
    public void onEvent(RefreshConsumeTypeBusEntity busEntity) {
        loadConsumeType();
    }

    @Subscribe
    public void onEvent(CunsumeTypeBusEntity busEntity) {
        // Replaces the selected type directly. The pager's highlighted item is not changed here.
        typeEntity = busEntity.entity;
        tvType.setText(typeEntity.name);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Hides the keyboard, then saves without keeping the screen open, so a successful save
        // closes it.
        AppUtils.hideSoftInput(activity);
        save(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_consume_add;
    }


    @OnClick(R.id.vNum)
    public void vNum() {
        AppUtils.hideSoftInput(this);
    }

    @Override
    public void save(boolean isKeep) {
        // The amount is parsed from tvCurrent's text, which the calculator writes into after init.
        final double money = Double.parseDouble(getValue(tvCurrent));
        if (money <= 0) {
            showToast("金额输入有误");
            return;
        }
        // Saving is blocked while the type label shows this fixed placeholder text.
        if ("未知分类".equals(getValue(tvType))) {
            showToast("请重新选择分类");
            return;
        }

        showLoading();
        Map<String, Object> param = new HashMap<>();
        if (entity != null) {
            // The id is sent only when editing, which ties the request to the existing record.
            param.put("id", entity.id);
        }

        param.put("money", money);
        param.put("typeId", typeEntity.id);
        param.put("typeImageName", typeEntity.imageName);
        param.put("typeName", typeEntity.name);
        param.put("remark", getValue(etRemark));
        param.put("date", selectDate);
        // A tag is present only after a label with a non-zero id was chosen. With a null tag,
        // labelId is left out of the request.
        if (tvLabel.getTag() != null) {
            param.put("labelId", tvLabel.getTag().toString());
        }

        ResponseCall call = new ResponseCall() {
            @Override
            public void success(NetModel netModel) {
                hideLoading();
                // A response that is not a success only hides the loading view and leaves the
                // screen unchanged.
                if (netModel.success()) {
                    // Posted before finishing, so the list screens refresh with the new or edited
                    // record.
                    busPost(new RefreshConsumeRecordBusEntity());
                    // isKeep keeps the screen open for another entry, a new record, and clears the
                    // remark and calculator; date, type and label are kept.
                    if (!isKeep) {
                        finish();
                    } else {
                        entity = null;
                        showToast("已保存");
                        etRemark.setText("");
                        vCalculator.reset();
                    }
                }
            }

            @Override
            public void error() {
                hideLoading();
                ToastUtils.showHttpError();
            }
        };
        RxManager.http(RetrofitUtils.getApi().addBookRecord(param), call);
    }

    /**
     * The dialog is built once. Its start date comes from selectDate or from today, and month is
     * 1-based because Calendar.MONTH counts from 0.
     */
    @OnClick(R.id.vDate)
    public void selectDate() {
        if (dateSelectDialog == null) {
            int year = 0;
            int month = 0;
            int day = 0;
            if (TextUtils.isEmpty(selectDate)) {
                year = Calendar.getInstance().get(Calendar.YEAR);
                month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            } else {
                year = Integer.parseInt(selectDate.split("-")[0]);
                month = Integer.parseInt(selectDate.split("-")[1]);
                day = Integer.parseInt(selectDate.split("-")[2]);
            }
            dateSelectDialog = new DateSelectDialog(this, year, month, day, new DateSelectDialog.OnSelectListener() {
                @Override
                public void select(String date) {
                    selectDate = date;
                    setDate();
                }
            });
        }
        dateSelectDialog.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with page swipes.
        indicator.select(position);
    }

    @Override
    public void select(LabelEntity labelEntity) {
        // The entry with id 0 clears the label: it restores the default text and nulls the tag, so
        // save omits labelId.
        if (labelEntity.id == 0) {
            tvLabel.setText("标签");
            tvLabel.setTag(null);
        } else {
            tvLabel.setText(labelEntity.name);
            tvLabel.setTag(labelEntity.id);
        }
    }

    @Subscribe
    public void onEvent(RefreshLabelBusEntity busEntity) {
        // Reloads the labels and then re-applies the edited record's label through the success
        // callback.
        loadLabel();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
