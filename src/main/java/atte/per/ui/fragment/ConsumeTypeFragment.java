/*
 * Shows consume-type entries in a five-column grid and lets the user pick one. getFragment turns
 * the list into JSON and stores it with a start position in the arguments. onAttach reads both
 * back, and a position already given through setSelectPosition takes precedence. onCreateView
 * builds the view and adapter once and then reuses rootView. Clicking the entry whose id is 0
 * opens the settings activity. Clicking any other entry posts it on the EventBus and marks it
 * selected in the adapter, which getSelectPosition then reads.
 */
package atte.per.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import atte.per.base.BaseFragment;
import atte.per.entity.ConsumeTypeEntity;
import atte.per.entity.bus.CunsumeTypeBusEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.ConsumeTypeSettingActivity;
import atte.per.ui.adapter.ConsumeTypeAdapter;
import atte.per.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsumeTypeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<ConsumeTypeEntity> list = new ArrayList<>();

    private ConsumeTypeAdapter adapter;

    int selectPosition= -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        String str = getArguments().getString("list");
        // -1 means no position has been set yet, so the argument is used only the first time; a
        // value from setSelectPosition or an earlier attach is kept.
        if (selectPosition==-1) {
            selectPosition = getArguments().getInt("position");
        }

        // The list is parsed again on every attach, but an existing adapter keeps the list it was
        // given when it was built.
        list = AppUtils.parseToList(str, ConsumeTypeEntity.class);
    }

    public static ConsumeTypeFragment getFragment(List<ConsumeTypeEntity> list, int position) {
        ConsumeTypeFragment fragment = new ConsumeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("list", new Gson().toJson(list));
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing rootView keeps the adapter and its current selection when the view is created
        // again.
        if (rootView == null) {
            rootView = inflate(R.layout.frag_consume_type);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));

            adapter = new ConsumeTypeAdapter(this,selectPosition);
            adapter.setNewData(list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This reads the fragment's adapter field because the callback parameter of
                    // the same name shadows it. An id of 0 leads to settings and leaves the
                    // selection unchanged.
                    if (ConsumeTypeFragment.this.adapter.getData().get(position).id == 0) {
                        startActivity(ConsumeTypeSettingActivity.class);
                    } else {
                        EventBus.getDefault().post(new CunsumeTypeBusEntity(ConsumeTypeFragment.this.adapter.getData().get(position)));
                        ConsumeTypeFragment.this.adapter.setSelectPosition(position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }

    /**
     * The adapter exists only after onCreateView, so this needs the view to have been created.
     */
    public int getSelectPosition() {
        return adapter.getSelectPosition();
    }

    /**
     * The value is read only when the adapter is built, so it has no effect once the view exists.
     */
    public void setSelectPosition(int pos) {
        selectPosition = pos;
    }
}
