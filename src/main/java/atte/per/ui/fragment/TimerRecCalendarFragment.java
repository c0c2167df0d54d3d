/*
 * Groups clock records by day for the calendar base class. putList turns each JSON record into a
 * DakaEntity and appends it to the map list whose key is the date part of its createTime. create
 * packs year, month, type and the employee id and name into the arguments.
 */
package atte.per.ui.fragment;

import android.os.Bundle;

import atte.per.entity.DakaEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimerRecCalendarFragment extends BaseCalendarFragment {

    private Gson gson=new Gson();

    @Override
    public void putList(Map<String, List> map, String json) {

        DakaEntity entity = gson.fromJson(json,DakaEntity.class);
        // The key is the part before the first space, so "d t" files under "d".
        String day = entity.createTime.split(" ")[0];
        List list = map.get(day);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(entity);
        map.put(day, list);

    }

    public static TimerRecCalendarFragment create(int year, int month, int type,int empId,String empName) {
        TimerRecCalendarFragment fragment = new TimerRecCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        // The type is stored under the key "height".
        bundle.putInt("height", type);
        bundle.putInt("month", month);
        bundle.putString("data", empName);
        bundle.putInt("id",empId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
