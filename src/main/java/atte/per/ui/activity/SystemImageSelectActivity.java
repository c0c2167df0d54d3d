/*
 * Three-column grid picker listing the image strings saved by the splash under "init_images", with
 * one blank entry placed first. Tapping any cell posts a SystemImageBusEntity carrying that cell's
 * string on EventBus and closes the screen.
 */
package atte.per.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import atte.per.base.BaseNavigationActivity;
import atte.per.entity.bus.SystemImageBusEntity;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.SystemImageSelectAdapter;
import atte.per.ui.widgets.MediaGridInset;
import atte.per.utils.DensityUtils;
import atte.per.utils.PreferenceUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SystemImageSelectActivity extends BaseNavigationActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    SystemImageSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_system_image_select;
    }

    @Override
    protected void init() {
        setTitle("图片");
        adapter = new SystemImageSelectAdapter();
        // Three columns with 8 dp spacing, matching the span count of the GridLayoutManager on the
        // next line.
        recycle.addItemDecoration(new MediaGridInset(3, DensityUtils.dp2px(this, 8), false));
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        recycle.setAdapter(adapter);

        List<String> list = new ArrayList<>();
        // Position 0 is an empty string, so tapping the first cell posts "" to subscribers.
        list.add("");
        try {
            JSONArray array = new JSONArray(PreferenceUtils.getString(this, "init_images"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set after the parse, so the blank entry shows even when the list can't be read.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list is the same list handed to the adapter, so position maps straight to the
                // tapped cell's string.
                EventBus.getDefault().post(new SystemImageBusEntity(list.get(position)));
                finish();
            }
        });
    }
}
