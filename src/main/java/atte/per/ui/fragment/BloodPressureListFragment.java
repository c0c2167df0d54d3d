/*
 * Shows a paged list of blood pressure records, 20 per page, and deletes a record after the user
 * confirms a long press. startLoadData sends pageIndex and pageSize to the API and hands the
 * parsed entities to completeLoadData from BaseListFragment. It then shows vHeader only when the
 * adapter holds rows. A successful delete does not edit the list in place. It posts
 * RefreshBloodBusEntity, and onEvent reloads from the first page when that event arrives.
 */
package atte.per.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import atte.per.base.BaseListFragment;
import atte.per.entity.BloodPressureEntity;
import atte.per.entity.bus.RefreshBloodBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.BloodPressureAdapter;
import atte.per.utils.ToastUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BloodPressureListFragment extends BaseListFragment {

  /**
   * Header row above the list, shown or hidden after each load depending on whether the adapter
   * has data.
   */
  @BindView(R.id.vHeader)
  View vHeader;

  @Override
  public int getLayoutId() {
    return R.layout.frag_blood_pressure_list;
  }

  @Override
  protected BaseQuickAdapter getAdapter() {
    return new BloodPressureAdapter();
  }

  @Override
  protected void initUi() {
    adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        new AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage("是否继续删除？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                // The item is read only when the user confirms, and only its id is sent with the
                // delete request.
                map.put("id", ((BloodPressureEntity) BloodPressureListFragment.this.adapter.getItem(position)).id);
                RxManager.http(RetrofitUtils.getApi().deleteBloodPressure(map), new ResponseCall() {
                  @Override
                  public void success(NetModel model) {
                    showToast("删除成功");
                    // Any subscriber to this event, including onEvent below, reloads instead of
                    // removing the row locally.
                    EventBus.getDefault().post(new RefreshBloodBusEntity());
                  }

                  @Override
                  public void error() {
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
        // Returns false, so the adapter does not treat the long press as consumed.
        return false;
      }
    });
  }

  @Subscribe
  public void onEvent(RefreshBloodBusEntity bus) {
    refresh();
  }

  @Override
  protected void startLoadData() {
    // pageSize is set again on every load, so each request asks for 20 rows.
    pageSize = 20;
    Map<String, Object> map = new HashMap<>();
    map.put("pageIndex", pageIndex);
    map.put("pageSize", pageSize);
    RxManager.http(RetrofitUtils.getApi().getBloodPressure(map), new ResponseCall() {
      @Override
      public void success(NetModel model) {
        completeLoadData(model.dataToList(BloodPressureEntity.class));
        // Checked after completeLoadData has merged the page. An empty first page, or null data,
        // leaves the adapter empty and hides the header.
        if (adapter.getData() ==null||adapter.getData().isEmpty()) {
          vHeader.setVisibility(View.GONE);
        } else {
          vHeader.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void error() {
        completeLoadDataError();
      }
    });
  }
}
