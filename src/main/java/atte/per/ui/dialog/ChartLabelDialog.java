/*
 * Shows a bottom-anchored list of labels and reports the one tapped. The caller passes an arrow
 * view that turns 180 degrees when the dialog shows and back when it dismisses. It also passes a
 * listener that receives the tapped LabelEntity. The list stays empty until refresh fills it, and
 * refresh puts two fixed entries ahead of the given labels.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.LabelEntity;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.LabelAdapter;
import atte.per.utils.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ChartLabelDialog extends BaseDialog {

    public interface OnSelectListener {
        void select(LabelEntity entity);
    }

    private View ivArrow;
    private RecyclerView recycle;
    private LabelAdapter labelAdapter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public ChartLabelDialog(final Activity activity, View ivArrow, final OnSelectListener listener){
        super(activity);
        this.ivArrow = ivArrow;
        setContentView(R.layout.dialog_type_select);
        // ButterKnife searches the window's view tree, so this has to follow setContentView;
        // tvTitle is usable only after it.
        ButterKnife.bind(this);
        tvTitle.setText("选择标签");
        recycle = findViewById(R.id.recycle);
        labelAdapter = new LabelAdapter();
        recycle.setAdapter(labelAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null listener is tolerated: the tap then only closes the dialog.
                if(listener != null){
                    listener.select((LabelEntity) adapter.getItem(position));
                }
                dismiss();
            }
        });

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Full width, 40% of the screen height, pinned to the bottom; for a 2000-pixel-tall screen
        // that is 800 pixels.
        setWindowStyle(BaseDialog.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(activity) * 0.4), Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @OnClick(R.id.ivClose)
    public void closeClick(){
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

    public void refresh(List<LabelEntity> list){
        if(list == null){
            list = new ArrayList<>();
        }
        // Inserts into the caller's list itself. "默认" goes in at index 0 first, then "全部" (id -1)
        // takes index 0, so the order is 全部, 默认, then the given labels. A null list yields just
        // those two entries.
        LabelEntity allLabel = new LabelEntity();
        allLabel.id = -1;
        allLabel.name = "全部";

        LabelEntity defaultLabel = new LabelEntity();
        defaultLabel.name = "默认";
        list.add(0,defaultLabel);

        list.add(0, allLabel);
        labelAdapter.setNewData(list);
    }
}
