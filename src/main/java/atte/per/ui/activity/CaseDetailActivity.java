/*
 * Shows one case, parsed from the JSON in the "entity" extra, with its name, symptom and miaoshu
 * text, and below it the case's process records fetched from the server by case id. loadData is
 * the only path that fills the list. It runs once in init, again after a record is deleted, and
 * whenever a RefreshCaseDetailBusEntity arrives. Tapping a record or the right title button opens
 * CaseCouActivity, and tapping one of the header rows opens CaseAddActivity. A
 * RefreshCaseBusEntity closes the screen instead of reloading it.
 */
package atte.per.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.CaseEntity;
import atte.per.entity.CaseProcessEntity;
import atte.per.entity.bus.RefreshCaseBusEntity;
import atte.per.entity.bus.RefreshCaseDetailBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.CaseDetailAdapter;
import atte.per.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CaseDetailActivity extends BaseNavigationActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Parsed once in init. Every request reads its id from here, and the case JSON passed to other
     * screens is built from it.
     */
    private CaseEntity entity;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSymptom)
    TextView tvSymptom;
    @BindView(R.id.tvMiaoshu)
    TextView tvMiaoshu;

    private CaseDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_case_detail;
    }

    /**
     * entity must be parsed first, because the header texts and loadData both read its fields. The
     * adapter must be attached before loadData so the response has a list to fill.
     */
    protected void init() {
        entity = gson.fromJson(getIntent().getStringExtra("entity"), CaseEntity.class);
        // Turned off so the list scrolls together with the enclosing NestedScrollView rather than
        // on its own.
        recycler.setNestedScrollingEnabled(false);

        adapter = new CaseDetailAdapter();
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);

        tvName.setText(entity.name);
        tvSymptom.setText(entity.symptom);
        tvMiaoshu.setText(entity.miaoshu);

        tvRight.setText("添加病程");
        loadData();

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                showDeleteDialog(position);
                // Consumed, so the long press does not also open the record.
                return true;
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the record at position by its id. On success the list is
     * reloaded.
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(activity).setCancelable(false).setMessage("是否继续删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        showLoading();
                        Map<String, Object> map = new HashMap<>();
                        // The item is read when the button is pressed, so position must still
                        // point at the record that was long-pressed.
                        map.put("id", adapter.getItem(position).id);
                        RxManager.http(RetrofitUtils.getApi().deleteCaseProcess(map), new ResponseCall() {
                            @Override
                            public void success(NetModel model) {
                                showToast("删除成功");
                                // There is no hideLoading call on this path, because loadData
                                // shows the indicator again and its own callbacks hide it.
                                loadData();
                            }

                            @Override
                            public void error() {
                                hideLoading();
                                ToastUtils.showHttpError();
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

        Intent intent = new Intent(this, CaseCouActivity.class);
        intent.putExtra("entity", gson.toJson(entity));
        startActivity(intent);
    }

    /**
     * Sends the tapped record under the key processEntity. onRightClick sends the whole case under
     * entity, so CaseCouActivity gets a different extra from each entry point.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, CaseCouActivity.class);
        intent.putExtra("processEntity", gson.toJson(this.adapter.getItem(position)));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(RefreshCaseDetailBusEntity event) {
        loadData();
    }

    /**
     * Requests all process records for entity.id and replaces the adapter's list with them. On
     * error the list is left as it was and only the indicator is hidden.
     */
    private void loadData() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("caseId", entity.id);
        RxManager.http(RetrofitUtils.getApi().getCaseProcess(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                hideLoading();
                adapter.setNewData(model.dataToList(CaseProcessEntity.class));
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * All three header rows share this handler. Each one sends the whole case as JSON, so the row
     * that was clicked is not passed on.
     */
    @OnClick({R.id.vName, R.id.vZhenzhuang, R.id.vMiaoshu})
    public void onViewClicked(View view) {
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(this, CaseAddActivity.class);
        intent.putExtra("entity", gson.toJson(entity));
        startActivity(intent);
    }

    /**
     * Any RefreshCaseBusEntity ends this screen, so the header texts are never refreshed in place.
     */
    @Subscribe
    public void onEvent(RefreshCaseBusEntity event) {
        finish();
    }
}
