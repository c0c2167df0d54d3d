/*
 * Shows a bottom-anchored list of consumption types and passes the one tapped to a listener. An
 * arrow view from the caller turns from 0 to 180 degrees on show and back on dismiss, over 200 ms
 * each way. The list stays empty until refresh supplies entries, and refresh adds a leading
 * catch-all entry.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import atte.per.entity.ConsumeTypeEntity;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.ChartTypeAdapter;
import atte.per.utils.ScreenUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ChartTypeDialog extends BaseDialog {

    public interface OnSelectListener {
        void select(ConsumeTypeEntity entity);
    }

    private View ivArrow;
    private RecyclerView recycle;
    private ChartTypeAdapter adapter;

    public ChartTypeDialog(Activity activity, View ivArrow, final OnSelectListener listener) {
        super(activity);
        this.ivArrow = ivArrow;
        setContentView(R.layout.dialog_type_select);
        // Only the close button is bound; the list is looked up directly, and the layout's title
        // text is left as it is.
        ButterKnife.bind(this);
        recycle = findViewById(R.id.recycle);
        adapter = new ChartTypeAdapter();
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the tap just closes the dialog.
                if (listener != null) {
                    listener.select((ConsumeTypeEntity) adapter.getItem(position));
                }
                dismiss();
            }
        });

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Width fills the screen, height is 40% of the screen height cast down to an int, gravity
        // bottom.
        setWindowStyle(BaseDialog.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(activity) * 0.4), Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @OnClick(R.id.ivClose)
    public void closeClick() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
        anim.setDuration(200);
        anim.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 0f);
        anim.setDuration(200);
        anim.start();
    }

    public void refresh(List<ConsumeTypeEntity> list) {
        // The "全部" entry leaves every other field at its default and is inserted at index 0 of the
        // caller's own list; passing null gives a list holding just that entry.
        ConsumeTypeEntity entity = new ConsumeTypeEntity();
        entity.name = "全部";
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, entity);
        adapter.setNewData(list);
    }
}
