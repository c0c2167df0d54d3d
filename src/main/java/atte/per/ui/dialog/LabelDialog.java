/*
 * Shows a bottom sheet listing labels in a RecyclerView; tapping a row hands that LabelEntity to
 * the OnSelectListener and closes the sheet. setDatas fills the list and puts fixed entries ahead
 * of the caller's labels, while the header buttons either open LabelAddActivity or just close.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import atte.per.entity.LabelEntity;
import atte.per.personalattendance.R;
import atte.per.ui.activity.LabelAddActivity;
import atte.per.ui.adapter.LabelAdapter;
import atte.per.utils.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LabelDialog extends BaseDialog {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    LabelAdapter adapter;

    public LabelDialog(Activity activity, OnSelectListener listener) {
        this(activity, true, listener);
    }

    public LabelDialog(Activity activity, boolean showAdd, OnSelectListener listener) {
        super(activity);
        setContentView(R.layout.dialog_label);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        if (!showAdd) {
            findViewById(R.id.tvAdd).setVisibility(View.GONE);
        }
        adapter = new LabelAdapter();
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.select((LabelEntity) adapter.getItem(position));
                }
                // The sheet closes on every row tap, even when no listener was given.
                dismiss();
            }
        });

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Full width, one third of the screen tall and anchored at the bottom; on a
        // 1920-pixel-high screen that is 640 pixels.
        setWindowStyle(BaseDialog.MATCH_PARENT,
                ScreenUtils.getScreenHeight(activity) / 3,
                Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Inserts into the list it is given, so the caller's list grows, and calling twice with the
     * same list adds the fixed entries again. Each entry goes to index 0, so the one added last
     * ends up first: with labels [A, B] and showAll true the adapter gets 全部标签 (id -1), 默认标签, A,
     * B. A null list yields only the fixed entries.
     */
    public void setDatas(List<LabelEntity> datas, boolean showAll) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        LabelEntity label = new LabelEntity();
        label.name = "默认标签";
        datas.add(0, label);
        if (showAll) {
            label = new LabelEntity();
            label.id = -1;
            label.name = "全部标签";
            datas.add(0, label);
        }
        adapter.setNewData(datas);
    }

    @OnClick({R.id.tvAdd, R.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvAdd) {
            Intent intent = new Intent(getContext(), LabelAddActivity.class);
            getContext().startActivity(intent);
        }
        // Both buttons close the sheet; tvAdd also starts the add screen first.
        dismiss();
    }

    public interface OnSelectListener {
        void select(LabelEntity label);
    }
}
