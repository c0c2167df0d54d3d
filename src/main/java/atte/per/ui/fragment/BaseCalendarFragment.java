/*
 * Builds a one-month calendar grid inside a fragment. onAttach reads year, month and height from
 * the arguments and works out the leading weekday and the day counts. onCreateView then turns
 * those into a cell list, hands it with a date-keyed map to a CalendarAdapter, and preselects
 * today when the shown month is the current one. The adapter keeps selection as a single position:
 * tapping a current-month cell posts the selection and a NotSelectBusEntity, so instances showing
 * another month clear theirs. Subclasses supply putList to fill the map from JSON, and a
 * LoadBirthdaysBusEntity replaces that map and clears the selection.
 */
package atte.per.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import atte.per.base.BaseFragment;
import atte.per.entity.CalendarEntity;
import atte.per.entity.bus.CalendarSelectBusEntity;
import atte.per.entity.bus.LoadBirthdaysBusEntity;
import atte.per.entity.bus.NotSelectBusEntity;
import atte.per.personalattendance.R;
import atte.per.ui.adapter.CalendarAdapter;
import atte.per.utils.DateUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseCalendarFragment extends BaseFragment {

    protected CalendarAdapter adapter;
    /**
     * getCalendarList adds firstWeek - 1 cells from the previous month, so a value of 1 adds none;
     * all four values are set in onAttach and must exist before onCreateView runs.
     */
    private int height, firstWeek, maxDay, maxDayBeforeMonth;
    /**
     * month is 0-based: loadDefault compares it with Calendar.MONTH, and getCalendarList wraps it
     * between 0 and 11.
     */
    private int year, month;
    @BindView(R.id.gridView) public GridView gridView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must be set before attach, as the subclass factory does; a fragment without
        // them fails here.
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        height = getArguments().getInt("height");
        firstWeek = DateUtils.getMonthFirstWeek(year, month);
        maxDay = DateUtils.getMonthMaxDay(year, month);
        maxDayBeforeMonth = DateUtils.getBeforeMonthMaxDay(year, month);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, so the grid, adapter and listeners are built only
        // once per fragment.
        if (null == rootView) {
            rootView = View.inflate(activity, R.layout.frag_calendar, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
            rootView.setLayoutParams(params);
            ButterKnife.bind(this, rootView);

            List<CalendarEntity> calendarList = getCalendarList();
            // Cell height is the height argument divided by the row count, using integer division;
            // the list is always padded to a multiple of 7, so height 600 with 35 cells gives 5
            // rows of 120.
            adapter = new CalendarAdapter(height / ( calendarList.size() / 7), getMap(getArguments().getString("data")));
            adapter.addDatas(calendarList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 只响应本月日期
                    if (adapter.getItem(position).monthType == 2) {
                        setSelect(position);
                        // Both events go out, but this instance ignores its own NotSelectBusEntity
                        // because its year and month match, so only other months drop their
                        // selection.
                        EventBus.getDefault().post(new CalendarSelectBusEntity(adapter.getSelectList()));
                        EventBus.getDefault().post(new NotSelectBusEntity(year, month));
                    }
                }
            });
            loadDefault();

            doOther();
        }
        return rootView;
    }


    protected void loadDefault() {
        //设置默认选择
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        // The search runs only when the shown month is the current one; cells taken from
        // neighbouring months fail the year and month test, so only today's own cell is selected.
        if (year == y && month == m) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                CalendarEntity entity = adapter.getItem(i);

                if (entity.year == y && entity.month == m && entity.day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                    adapter.setSelectPosition(i);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new CalendarSelectBusEntity(adapter.getSelectList()));
                    break;
                }
            }
        }
    }

    protected void doOther() {
        //供子类扩展
    }

    @Subscribe
    public void onEvent(NotSelectBusEntity entity) {
        // Only fragments for a different month react, and they redraw only when something is
        // actually selected.
        if (entity.year != year || entity.month != month) {
            if (adapter.getSelectPosition() != -1) {
                adapter.setSelectPosition(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setSelect(int position) {
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
    }


    /**
     * 获得日历列表
     * @return List
     */
    private List<CalendarEntity> getCalendarList() {
        List<CalendarEntity> list = new ArrayList<>();
        //上月天数
        int before = firstWeek - 1;
        // Example: firstWeek 4 gives 3 leading cells; with a 31-day previous month the loop runs i
        // from 2 down to 0 and adds days 29, 30, 31 in ascending order.
        if (before > 0) {
            int y = year;
            int m = month - 1;
            // January wraps to December of the previous year.
            if (m < 0) {
                y = year - 1;
                m = 11;
            }
            for (int i = before - 1; i >= 0; i--) {
                CalendarEntity calendar = new CalendarEntity();
                calendar.day = maxDayBeforeMonth - i;
                calendar.year = y;
                calendar.month = m;
                calendar.monthType = 1;
                calendar.setDate();
                list.add(calendar);
            }
        }

        for(int i = 0; i < maxDay; i++) {
            CalendarEntity calendar = new CalendarEntity();
            calendar.day = i + 1;
            calendar.year = year;
            calendar.month = month;
            calendar.monthType = 2;
            calendar.setDate();
            list.add(calendar);
        }

        //下月
        int after = (7 - list.size() % 7) % 7;
        if (after > 0) {
            int y = year;
            int m = month + 1;
            // December wraps to January of the next year.
            if (m > 11) {
                y = year + 1;
                m = 0;
            }
            for(int i = 0; i < after; i++) {
                CalendarEntity calendar = new CalendarEntity();
                calendar.day = i + 1;
                calendar.year = y;
                calendar.month = m;
                calendar.monthType = 3;
                calendar.setDate();
                list.add(calendar);
            }
        }
        return list;
    }

    /**
     * Called once per element of the JSON array with the shared map; the subclass decides the key
     * and what each list holds.
     */
    public abstract void putList(Map<String, List> map, String json);


    @Subscribe
    public void onEvent(LoadBirthdaysBusEntity entity) {
        // An empty selection is posted before the new map arrives, so listeners drop any day
        // picked against the old data.
        EventBus.getDefault().post(new CalendarSelectBusEntity(null));
        adapter.setSelectPosition(-1);
        adapter.setMap(getMap(entity.data));
        adapter.notifyDataSetChanged();
    }

    /**
     * Null or empty text, an empty array and malformed JSON all return a new empty map; a
     * JSONException partway through discards the entries already collected.
     */
    public Map<String, List> getMap(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    Map<String, List> map = new HashMap<>();
                    for (int i = 0; i < array.length(); i++) {
                        putList(map, array.getString(i));
                    }
                    return map;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new HashMap<>();
    }

}
