/*
 * Binds each name entry to a row whose label selects the name and whose swipe menu deletes it on
 * the server. Tapping the label posts a NameSelectBusEntity with the name and id over EventBus and
 * finishes the hosting screen, so mContext must be an Activity. A successful delete does not
 * change the list here; it posts a RefreshCaseNameBusEntity so the subscriber reloads the names.
 */
package atte.per.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.CaseNameEntity;
import atte.per.entity.bus.NameSelectBusEntity;
import atte.per.entity.bus.RefreshCaseNameBusEntity;
import atte.per.personalattendance.R;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.ResponseCall;
import atte.per.retrofit.RetrofitUtils;
import atte.per.retrofit.RxManager;
import atte.per.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CaseNameAdapter extends BaseQuickAdapter<CaseNameEntity, BaseViewHolder> {

    public CaseNameAdapter() {
        super(R.layout.item_case_name);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CaseNameEntity item) {
        TextView tvName = helper.getView(R.id.tvName);
        final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenu);
        tvName.setText(item.name);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the row's layout position at tap time rather than the one
                // captured at bind, so the selection follows the holder's current position.
                CaseNameEntity item = getItem(helper.getLayoutPosition());
				EventBus.getDefault().post(new NameSelectBusEntity(item.name, item.id));
                ((Activity)mContext).finish();
            }
        });
		// Hidden for 本人 only; set on every bind, so a recycled row shows it again.
		helper.getView(R.id.vDelete).setVisibility("本人".equals(item.name) ? View.GONE : View.VISIBLE);

        helper.getView(R.id.vDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu before the request starts, so the row slides back whatever the
                // call returns.
                swipeMenuLayout.smoothClose();
                Map<String, Object> params = new HashMap<>();
                params.put("id", item.id);
                RxManager.http(RetrofitUtils.getApi().deleteSeekingName(params), new ResponseCall() {
                    @Override
                    public void success(NetModel netModel) {
                        EventBus.getDefault().post(new RefreshCaseNameBusEntity());
                    }

                    @Override
                    public void error() {
                        // On failure the entry stays in the list and only a generic network error
                        // toast appears.
                        ToastUtils.showHttpError();
                    }
                });
                
            }
        });

    }
}
