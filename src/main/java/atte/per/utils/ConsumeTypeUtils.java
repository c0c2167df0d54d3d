/*
 * Supplies consumption categories from two independent sources. getConsumeTypeList rebuilds a list
 * from a JSON array cached in preferences under "consume_type", and getAllType builds a fixed list
 * of 41 ConsumeTypeEntity entries in code. The two methods share no state. When the cached list is
 * absent the first method returns null rather than an empty list.
 */
package atte.per.utils;

import android.text.TextUtils;

import atte.per.app.MyApplication;
import atte.per.entity.ConsumeTypeEntity;

import com.google.gson.Gson;
import com.rallerel.frame.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ConsumeTypeUtils {

    /**
     * 从本地缓存读取消费类别列表
     */
    public static List<ConsumeTypeEntity> getConsumeTypeList() {
        // A null or empty preference value skips parsing and falls through to the null return.
        String data = PreferenceUtils.getString(MyApplication.getContext(), "consume_type");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                // An empty array "[]" also returns null, the same as a missing preference, so
                // callers must check for null rather than test for emptiness.
                if (array != null && array.length() > 0) {
                    List<ConsumeTypeEntity> typeList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        // getString turns a JSON object element into its JSON text, which Gson
                        // then maps onto ConsumeTypeEntity. The order of the array is kept in the
                        // result.
                        String item = array.getString(i);
                        typeList.add(gson.fromJson(item, ConsumeTypeEntity.class));
                    }
                    return typeList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取所有消费类别
     */
    public static List<ConsumeTypeEntity> getAllType() {
        // A new list is built on every call, so changes a caller makes to it do not affect later
        // calls.
        List<ConsumeTypeEntity> allTypeList = new ArrayList<>();
        // The first twelve entries carry ids 1 to 12 and a name each. Each icon name ends in its
        // id, e.g. id 5 uses icon_type_5.
        allTypeList.add(new ConsumeTypeEntity(1, "餐饮", "icon_type_1", "EE9D29"));
        allTypeList.add(new ConsumeTypeEntity(2, "衣服", "icon_type_2", "D969BA"));
        allTypeList.add(new ConsumeTypeEntity(3, "鞋子", "icon_type_3", "DE4266"));
        allTypeList.add(new ConsumeTypeEntity(4, "日用品", "icon_type_4", "11A4D4"));
        allTypeList.add(new ConsumeTypeEntity(5, "交通", "icon_type_5", "8EBF7C"));
        allTypeList.add(new ConsumeTypeEntity(6, "娱乐", "icon_type_6", "F25C5C"));
        allTypeList.add(new ConsumeTypeEntity(7, "房租", "icon_type_7", "647EDE"));
        allTypeList.add(new ConsumeTypeEntity(8, "教育", "icon_type_8", "B05C5C"));
        allTypeList.add(new ConsumeTypeEntity(9, "购物", "icon_type_9", "D56335"));
        allTypeList.add(new ConsumeTypeEntity(10, "医疗", "icon_type_10", "278F38"));
        allTypeList.add(new ConsumeTypeEntity(11, "电器", "icon_type_11", "2BBEB2"));
        allTypeList.add(new ConsumeTypeEntity(12, "人情", "icon_type_12", "A74257"));
        // From here on, all 29 entries use id 0 and a null name and differ only in icon_type_13 to
        // icon_type_41 and the last string. That last string repeats values already used above, so
        // a lookup by id cannot tell these entries apart.
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_13", "2BBEB2"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_14", "8EBF7C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_15", "11A4D4"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_16", "278F38"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_17", "647EDE"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_18", "A74257"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_19", "B05C5C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_20", "D969BA"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_21", "D56335"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_22", "EE9D29"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_23", "F25C5C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_24", "DE4266"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_25", "2BBEB2"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_26", "8EBF7C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_27", "11A4D4"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_28", "278F38"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_29", "647EDE"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_30", "A74257"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_31", "B05C5C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_32", "D969BA"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_33", "D56335"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_34", "DE4266"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_35", "F25C5C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_36", "DE4266"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_37", "8EBF7C"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_38", "647EDE"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_39", "D56335"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_40", "EE9D29"));
        allTypeList.add(new ConsumeTypeEntity(0, null, "icon_type_41", "F25C5C"));

        return allTypeList;
    }
}
