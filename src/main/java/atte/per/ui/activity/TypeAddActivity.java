/*
 * Creates a new spending category or edits an existing one, using a name and one of the icons from
 * AppUtils.getAllType shown in a five-column grid. An existing category arrives as JSON in the
 * "entity" extra. When it is present, its name and matching icon are preselected and its id is
 * added to the request. The "完成" button checks that a name was entered, then sends the name, icon
 * name and color to updateTypeInfor. On success it posts three refresh events on the event bus and
 * closes the screen.
 */
package atte.per.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.entity.bus.RefreshConsumeRecordBusEntity;
import atte.per.entity.bus.RefreshConsumeTypeBusEntity;
import atte.per.entity.bus.RefreshConsumeTypeBusEntity2;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.ConsumeTypeAddAdapter;
import atte.per.utils.AppUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加分类
 */
public class TypeAddActivity extends BaseNavigationActivity {
    @BindView(R.id.tvType)
    EditText etType;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private ConsumeTypeAddAdapter addAdapter;

    private ConsumeTypeEntity entity;

    @Override
    protected void init() {
        setTitle("添加分类");
        // Without an "entity" extra, Gson parses a null string to null, which leaves the screen in
        // add mode.
        entity = new Gson().fromJson(getIntent().getStringExtra("entity"), ConsumeTypeEntity.class);
        addAdapter = new ConsumeTypeAddAdapter();
        recyclerView.setAdapter(addAdapter);
        // Five icons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        addAdapter.setNewData(AppUtils.getAllType());
        addAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hiding the keyboard on each pick keeps the grid visible while the user chooses
                // an icon.
                AppUtils.hideSoftInput(activity);
                addAdapter.setSelectPosition(position);
            }
        });

        tvRight.setText("完成");

        if (entity != null) {
            etType.setText(entity.name);
            setTitle("修改分类");
            // Selects the first icon whose imageName matches the edited category. With no match,
            // the adapter keeps its own default selection.
            for (int i = 0; i < addAdapter.getData().size(); i++) {
                ConsumeTypeEntity type = addAdapter.getItem(i);
                if (type.imageName.equals(entity.imageName)) {
                    addAdapter.setSelectPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        AppUtils.hideSoftInput(this);
        // An empty name stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(getValue(etType))) {
            showToast("请输入分类名称");
            return;
        }
        updateRecordType();
    }


    private String getImageName() {
        return addAdapter.getSelectData().imageName;
    }

    private String getImageColor() {
        return addAdapter.getSelectData().color;
    }

    /**
     * 添加或修改分类
     */
    private void updateRecordType() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // Only edit mode sends an id, which is what separates an update from a new category in
        // this request.
        if (entity != null) {
            params.put("id", entity.id);
        }
        params.put("imageName", getImageName());
        params.put("color", getImageColor());
        params.put("name", getValue(etType));
        RxManager.http(RetrofitUtils.getApi().updateTypeInfor(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                hideLoading();
                // A reply that is not successful shows the server's message and keeps the screen
                // open for another try.
                if (model.success()) {
                    // Three separate events go out, so each listener for records and category
                    // lists can refresh on its own.
                    EventBus.getDefault().post(new RefreshConsumeRecordBusEntity());
                    EventBus.getDefault().post(new RefreshConsumeTypeBusEntity());
                    EventBus.getDefault().post(new RefreshConsumeTypeBusEntity2());
                    finish();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void error() {
                hideLoading();
                showHttpError();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_consume_type_add;
    }
}
