/*
 * Shows a three-column grid of months, newest first, from the current month back through
 * startYear, with an entry built from the year alone placed before each year's months. The
 * constructor stores the requested year and month so that init can preselect that cell. Tapping a
 * cell only moves the selection; the confirm button passes the selected year and month to the
 * listener and closes the dialog.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import atte.per.entity.SelectMonthEntity;
import atte.per.entity.YearMonthEntity;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.SelectMonthAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectMonthDialog extends BaseDialog {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private SelectMonthAdapter monthAdapter;
    private OnSelectListener listener;
    private int year, month;

    public SelectMonthDialog(Activity activity, int year, int month, OnSelectListener listener) {
        super(activity);
        this.listener = listener;
        this.year = year;
        this.month = month;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_select_month);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ButterKnife.bind(this);
        setWindowStyle(BaseDialog.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        int startYear = 2016;
        final List<SelectMonthEntity> list = new ArrayList<>();
        int listYear = Calendar.getInstance().get(Calendar.YEAR);

        // Stays -1 when the requested month is not in the list, such as a future month or one
        // before startYear.
        int selectPosition = -1;
        while (listYear >= startYear) {
            list.add(new SelectMonthEntity(new YearMonthEntity(listYear)));
            int monthNum = 12;
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1; for the current year, only months up to
            // now are listed.
            int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            if (listYear == thisYear) {
                monthNum = thisMonth;
            }
            // Example: if the current month is 3, the list opens with the year entry, then 3, 2,
            // 1, then the previous year's entry and 12 down to 1; asking for month 2 of the
            // current year sets selectPosition to 2.
            for (int i = monthNum; i >= 1; i--) {
                YearMonthEntity yearMonth = new YearMonthEntity();
                yearMonth.year = listYear;
                yearMonth.month = i;
                SelectMonthEntity monthItem = new SelectMonthEntity(yearMonth);
                list.add(monthItem);
                if (yearMonth.year == year && yearMonth.month == this.month) {
                    // indexOf finds the item just added, so this equals list.size() - 1.
                    selectPosition = list.indexOf(monthItem);
                }
            }
            listYear--;
        }
        monthAdapter = new SelectMonthAdapter(list, selectPosition);
        recycle.setLayoutManager(new GridLayoutManager(getContext(), 3));
        monthAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Entries with month 0 fill all three columns; every other entry takes one.
                return list.get(position).entity.month != 0 ? 1 : 3;
            }
        });
        recycle.setAdapter(monthAdapter);
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                monthAdapter.setSelectPosition(position);
            }
        });
    }

    @OnClick({R.id.vCancel, R.id.vSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vCancel:
                // Cancel falls through to the shared dismiss without notifying the listener.
                break;
            case R.id.vSure:
                YearMonthEntity ym = monthAdapter.getSelected();
                if (listener != null) {
                    listener.select(ym.year, ym.month);
                }
                break;
        }
        dismiss();
    }

    public interface OnSelectListener {
        void select(int year, int month);
    }
}
