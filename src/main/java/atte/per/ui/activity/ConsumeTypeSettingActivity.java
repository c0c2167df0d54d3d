/*
 * Lets the user manage consume types. It loads them with getBookType into a drag-and-swipe list
 * under a tip header, opens TypeAddActivity to add or edit a type, saves the new order after a
 * drag and deletes a type on swipe. When a save or delete fails, the list is reloaded from the
 * server. When it succeeds, RefreshConsumeTypeBusEntity is posted, plus
 * RefreshConsumeRecordBusEntity after a delete. checkSwipeEnable runs after each load, reorder and
 * delete, so swiping works only while more than four types are listed.
 */
package atte.per.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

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
import atte.per.ui.adapter.ConsumeTypeSettingAdapter;
import atte.per.ui.widgets.LoadingView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类设置页面
 */
public class ConsumeTypeSettingActivity extends BaseNavigationActivity {

    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.vLoading)
    LoadingView vLoading;

    /**
     * Shared by the load, drag, swipe and delete handlers; its data list, in its current order, is
     * what updateConsumeType sends.
     */
    private ConsumeTypeSettingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_consume_type_setting;
    }

    @Override
    protected void init() {
        setTitle("分类");
        ivRight.setImageResource(R.drawable.img_add);
        // The loading view's retry tap requests the types again.
        vLoading.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadConsumeType();
            }
        });
        adapter = new ConsumeTypeSettingAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.addHeaderView(View.inflate(this, R.layout.view_type_setting_tip, null));

        // The callback links ItemTouchHelper gestures to the adapter, which reports them to the
        // drag and swipe listeners set below.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // open drag
        adapter.enableDragItem(itemTouchHelper, R.id.vDrag, false);

        adapter.setOnItemDragListener(onItemDragListener);

        adapter.setOnItemSwipeListener(onItemSwipeListener);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapterX, View view, int position) {
                // The tapped type goes to TypeAddActivity as JSON in the entity extra, whereas
                // onRightClick opens that screen with no extra.
                Intent intent = new Intent(activity, TypeAddActivity.class);
                ConsumeTypeEntity item = ((List<ConsumeTypeEntity>) adapterX.getData()).get(position);
                intent.putExtra("entity", new Gson().toJson(item));
                startActivity(intent);
            }
        });

        loadConsumeType();
    }

    private void loadConsumeType() {
        // The request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        RxManager.http(RetrofitUtils.getApi().getBookType(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                // A non-success reply or null data returns without touching the list or the
                // loading view, while a null or empty list shows the error state.
                if (!model.success())
                    return;
                if (model.data == null)
                    return;
                List<ConsumeTypeEntity> list = model.dataToList(ConsumeTypeEntity.class);
                if (list == null || list.isEmpty()) {
                    vLoading.error();
                    return;
                }
                adapter.setNewData(list);
                // Swipe is re-checked against the new count before the loading view is marked
                // done.
                checkSwipeEnable();
                vLoading.success();
            }

            @Override
            public void error() {
                vLoading.error();
            }
        });
    }


    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Only the drop sends anything: the whole reordered list is saved in one call.
            updateConsumeType();
        }
    };


    OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            // The type id is captured before the check request, and deleting waits for the check's
            // answer.
            final int id = adapter.getData().get(pos).id;
            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            RxManager.http(RetrofitUtils.getApi().checkTypeBefore(params), new ResponseCall() {
                @Override
                public void success(NetModel model) {
                    // Code 2 is treated as the type still having records, and model.data supplies
                    // the count shown in the message. Any other code deletes at once.
                    if (model.code == 2) {
                        new AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setMessage("该分类有" + model.data.toString() + "条消费记录，确认删除将同时删除该分类的所有消费记录，是否继续")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteBookType(String.valueOf(id));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling reloads the list, which brings back the row
                                        // the swipe moved off screen.
                                        loadConsumeType();
                                    }
                                })
                                .show();
                    } else {
                        deleteBookType(String.valueOf(id));
                    }
                }

                @Override
                public void error() {
                    // When the check fails nothing is deleted: the error is shown and the list is
                    // reloaded.
                    showHttpError();
                    loadConsumeType();
                }
            });

        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        }
    };

    /**
     * Listens for RefreshConsumeTypeBusEntity2, a different type from the
     * RefreshConsumeTypeBusEntity this screen posts, so its own saves and deletes do not trigger
     * this reload.
     */
    @Subscribe
    public void onEvent(RefreshConsumeTypeBusEntity2 entity) {
        loadConsumeType();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Opens TypeAddActivity without an entity extra.
        startActivity(new Intent(this, TypeAddActivity.class));
    }

    /**
     * 更新支出类型列表
     **/
    private void updateConsumeType() {
        // type is the full adapter list as one JSON array in its current order; for example, after
        // the third type is dragged to the top, the array starts with it.
        String typeJson = new Gson().toJson(adapter.getData());
        Map<String, Object> params = new HashMap<>();
        params.put("type", typeJson);
        RxManager.http(RetrofitUtils.getApi().updateBookType(params), new ResponseCall() {
            @Override
            public void success(NetModel model) {
                if (!model.success()) {
                    loadConsumeType();//如果更新失败，重新加载
                    return;
                }
                //更新成功后，通知刷新分类
                EventBus.getDefault().post(new RefreshConsumeTypeBusEntity());
                checkSwipeEnable();
            }

            @Override
            public void error() {
                showHttpError();
                loadConsumeType();//如果更新失败，重新加载
            }
        });
    }

    /**
     * 删除消费分类
     **/
    private void deleteBookType(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RxManager.http(RetrofitUtils.getApi().deleteBookType(params), new ResponseCall() {

            @Override
            public void success(NetModel model) {
                if (!model.success()) {
                    loadConsumeType();//如果删除失败，重新加载
                    return;
                }
                //删除成功后，通知刷新分类
                EventBus.getDefault().post(new RefreshConsumeRecordBusEntity());
                // Posted after RefreshConsumeRecordBusEntity, so both record screens and type
                // screens are told to refresh after a delete.
                EventBus.getDefault().post(new RefreshConsumeTypeBusEntity());
                checkSwipeEnable();
            }

            @Override
            public void error() {
                showHttpError();
                loadConsumeType();//如果删除失败，重新加载
            }
        });
    }

    /**
     * 当前项目不超过4项时，不允许滑动删除
     **/
    private void checkSwipeEnable() {
        // Example: 5 types enable swipe, while 4, or an empty list, disable it; the count is read
        // from the adapter's data when this runs.
        if (adapter.getData().size() <= 4) {
            adapter.disableSwipeItem();
        } else
            adapter.enableSwipeItem();
    }
}
