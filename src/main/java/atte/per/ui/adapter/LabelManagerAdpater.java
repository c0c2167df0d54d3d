/*
 * Lists labels for management. Tapping a row's delete control asks for confirmation in a
 * TipDialog, then sends the label id to the deleteLabel request. On success the label is removed
 * from the list, the list is redrawn and a RefreshLabelBusEntity is posted on EventBus; a failed
 * request shows the generic network-error toast. Tapping a label's name opens LabelAddActivity
 * with that label serialized to JSON under the "entity" extra. The activity given to the
 * constructor hosts both the dialog and the started screen.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import atte.per.entity.LabelEntity;
import atte.per.entity.bus.RefreshLabelBusEntity;
import atte.per.inter.OnSelectListener;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.ui.activity.LabelAddActivity;
import atte.per.ui.dialog.TipDialog;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//标签管理
public class LabelManagerAdpater extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {
    /**
     * Needed as the window host for the dialog and to start the edit screen; the adapter keeps it
     * for its whole lifetime.
     */
    private Activity activity;

    public LabelManagerAdpater(Activity activity) {
        super(R.layout.item_label_manager);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LabelEntity item) {
        helper.setText(R.id.tvName, item.name);
        // Listeners are set anew on every bind, and the delete handler captures the bound item, so
        // a recycled view acts on its current label.
        helper.getView(R.id.vDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TipDialog(activity).setContent("删除标签会将该标签的账单修改为默认标签，是否继续")
                        .setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void sure() {
                                Map<String, Object> map = new HashMap<>();
                                // Only the label id goes into the request body map.
                                map.put("id", item.id);
                                RxManager.http(RetrofitUtils.getApi().deleteLabel(map), new ResponseCall() {
                                    @Override
                                    public void success(NetModel model) {
                                        // The deleted label itself leaves the list, wherever its
                                        // row is now; other screens are told through EventBus to
                                        // reload their labels.
                                        getData().remove(item);
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new RefreshLabelBusEntity());
                                    }

                                    @Override
                                    public void error() {
                                        ToastUtils.showHttpError();
                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show();

            }
        });
        helper.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, LabelAddActivity.class);
                // Looks the item up by the row's position at click time instead of using the
                // captured item, so it follows the row after the list changes.
                intent.putExtra("entity", new Gson().toJson(getItem(helper.getLayoutPosition())));
                activity.startActivity(intent);

            }
        });
    }
}
