/*
 * A calendar fragment whose day map groups birthday records. create packs year, month, height and
 * a JSON array string into the arguments the base class reads. putList parses each array element
 * with Gson and appends it to the list stored under the date part of its date2 field.
 */
package atte.per.ui.fragment;

import android.os.Bundle;

import atte.per.entity.BirthdayEntity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BirthdayCalendarFragment extends BaseCalendarFragment {

    private Gson gson = new Gson();

    public static BirthdayCalendarFragment create(int year, int month, int height, String data) {
        BirthdayCalendarFragment fragment = new BirthdayCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("height", height);
        bundle.putInt("month", month);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void putList(Map<String, List> map, String json) {
        BirthdayEntity entity = gson.fromJson(json, BirthdayEntity.class);
        // The key is the text before the first space in date2; a value without a space is used
        // whole.
        String key = entity.date2.split(" ")[0];
        List<BirthdayEntity> mapList = map.get(key);
        // Records on the same day share one list, kept in array order.
        if (mapList == null) mapList = new ArrayList<>();
        mapList.add(entity);
        map.put(key, mapList);
    }
}
