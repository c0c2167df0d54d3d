/*
 * Pages through cases from the server and lets the user open, delete or add one. BaseListActivity
 * drives the paging by calling startLoadData, which reports back through completeLoadData or
 * completeLoadDataError. refresh, which is called after a delete and on two bus events, restarts
 * that cycle. Deleting is a two-step exchange. The first request either finishes or answers with
 * code 101 and a record count, and in that case a second dialog warns about the linked records and
 * sends deleteCase2. The right icon opens a drop-down with two entries.
 */
package atte.per.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import atte.per.base.BaseListActivity;
import atte.per.constants.Constants;
import atte.per.base.BaseNavigationActivity;
import atte.per.entity.CaseEntity;
import atte.per.entity.bus.RefreshCaseBusEntity;
import atte.per.entity.bus.RefreshCaseBusEntity2;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.adapter.CaseAdpater;
import atte.per.ui.pop.SelectListPop;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CaseListActivity extends BaseListActivity {

    /**
     * Assigned in getAdapter. The dialogs, loading calls and intents below all use it, so they
     * depend on getAdapter having already run.
     */
    BaseNavigationActivity activity;
    
    @Override
    protected BaseQuickAdapter getAdapter() {
        activity = this;
        
        return new CaseAdpater();
    }

    @Override
    protected void initUi() {
        setTitle("病历");
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                showDeleteDialog(position);
                // Consumed, so the long press does not also fire the normal item click.
                return true;
            }
        });
        ivRight.setImageResource(R.drawable.img_more_black);
    }

    /**
     * First delete step. After confirmation it sends deleteCase with the id of the case at
     * position.
     */
    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(activity).setCancelable(false).setMessage("是否继续删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        activity.showLoading();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", ((CaseEntity)adapter.getItem(position)).id);
                        RxManager.http(RetrofitUtils.getApi().deleteCase(map), new ResponseCall() {
                            @Override
                            public void success(NetModel model) {
                                activity.hideLoading();
                                // Code 101 leads to a second confirmation instead of success, and
                                // msg is parsed as the record count. For example, msg "3" puts 3
                                // in the warning text. A msg that is not a plain integer makes
                                // parseInt throw NumberFormatException inside this callback.
                                if (model.code == 101) {
                                    showDeleteDialog2(position, Integer.parseInt(model.msg));
                                } else {
                                    showToast("删除成功");
                                    refresh();
                                }
                            }

                            @Override
                            public void error() {
                                activity.hideLoading();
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

    /**
     * Second delete step, reached only through code 101. The message names count, and confirming
     * sends deleteCase2 for the same position and then refreshes the list.
     */
    private void showDeleteDialog2(final int position, int count) {
        new AlertDialog.Builder(activity).setCancelable(false).setMessage("该病例有 " + count + " 条病程，删除病例将同时删除病例下的所有病程记录，并且不可恢复，是否继续删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        activity.showLoading();
                        Map<String, Object> map = new HashMap<>();
                        // This code does not reload the list between the two steps. position
                        // therefore still points at the case chosen in the first dialog, unless a
                        // bus event has refreshed the list in the meantime.
                        map.put("id", ((CaseEntity)adapter.getItem(position)).id);
                        RxManager.http(RetrofitUtils.getApi().deleteCase2(map), new ResponseCall() {
                            @Override
                            public void success(NetModel model) {
                                activity.hideLoading();
                                showToast("删除成功");
                                refresh();
                            }

                            @Override
                            public void error() {
                                activity.hideLoading();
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
    
    /**
     * Calls the base handler first, then opens CaseDetailActivity with the tapped case serialized
     * under entity, which is the key that CaseDetailActivity parses in init.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        
        Intent intent = new Intent(activity, CaseDetailActivity.class);
        intent.putExtra("entity", new Gson().toJson(adapter.getItem(position)));
        startActivity(intent);
    }

    /**
     * Index 0 opens CaseAddActivity and index 1 opens CaseProcessListActivity, following the order
     * in which the two labels are added to list. The pop is anchored below ivRight.
     */
    public void onRightClick() {
        List<String> list = new ArrayList<>();
        list.add("添加病例");
        list.add("历史病程");
        new SelectListPop(activity, Constants.POP_TYPE_CASE_HOME, list, new SelectListPop.OnSelectListener() {
            @Override
            public void select(String value, int index) {
                if (index == 0) {
                    startActivity(CaseAddActivity.class);
                } else if (index == 1) {
                    startActivity(CaseProcessListActivity.class);
                }
            }
        }).showAsDropDown(ivRight);
    }

    /**
     * Either refresh event type reloads the list in the same way.
     */
    @Subscribe
    public void onEvent(RefreshCaseBusEntity entity) {
        refresh();
    }

    @Subscribe
    public void onEvent(RefreshCaseBusEntity2 entity) {
        refresh();
    }

    /**
     * Sends pageIndex and pageSize as BaseListActivity holds them at call time, and hands the
     * parsed CaseEntity list to completeLoadData.
     */
    @Override
    protected void startLoadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        RxManager.http(RetrofitUtils.getApi().caseList(map), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                completeLoadData(model.dataToList(CaseEntity.class));
            }

            @Override
            public void error() {
                completeLoadDataError();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_case_list;
    }
}
