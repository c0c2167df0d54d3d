// Part of the stand-in backend: the api/book/* paths (records, categories and labels, and their analysis).
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookRoutes {

    /** What the book keeps per user. */
    static class Item {
        int id;
        int userId;
    }

    /** Field names are those of the app's ConsumeTypeEntity; sort orders a user's categories. */
    static class Type extends Item {
        String name;
        String imageName;
        String color;
        int sort;
    }

    /** Field names are those of the app's LabelEntity. */
    static class Label extends Item {
        String name;
    }

    /** Field names are those of the app's ConsumeRecordEntity; time is "yyyy-MM-dd HH:mm", labelId 0 the default label. */
    static class Record extends Item {
        String time;
        double money;
        String remark;
        int typeId;
        String typeName;
        String typeImageName;
        int labelId;
        String createTime;
    }

    /** The book's part of the store. */
    static class Data {
        List<Type> types = new ArrayList<>();
        List<Label> labels = new ArrayList<>();
        List<Record> records = new ArrayList<>();
    }

    /** The categories a new user starts with: name, icon, colour. */
    private static final String[][] DEFAULT_TYPES = {
            {"餐饮", "icon_type_1", "EE9D29"}, {"衣服", "icon_type_2", "D969BA"},
            {"鞋子", "icon_type_3", "DE4266"}, {"日用品", "icon_type_4", "11A4D4"},
            {"交通", "icon_type_5", "8EBF7C"}, {"娱乐", "icon_type_6", "F25C5C"},
            {"房租", "icon_type_7", "647EDE"}, {"教育", "icon_type_8", "B05C5C"},
            {"购物", "icon_type_9", "D56335"}, {"医疗", "icon_type_10", "278F38"},
            {"电器", "icon_type_11", "2BBEB2"}, {"人情", "icon_type_12", "A74257"}};

    private BookRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("api/book/getBookType", call -> ApiServer.ok(types(store, call.user.id)));

        server.route("api/book/updateTypeInfor", call -> {
            String name = call.param("name");
            if (name.isEmpty()) {
                return ApiServer.fail("请输入分类名称");
            }
            List<Type> types = types(store, call.user.id);
            Type type = find(types, number(call.param("id")));
            for (Type other : types) {
                if (other != type && other.name.equals(name)) {
                    return ApiServer.fail("分类已存在");
                }
            }
            if (type == null) {
                type = new Type();
                type.id = store.nextId();
                type.userId = call.user.id;
                type.sort = types.isEmpty() ? 0 : types.get(types.size() - 1).sort + 1;
                store.data.book.types.add(type);
            }
            type.name = name;
            type.imageName = call.param("imageName");
            type.color = call.param("color");
            for (Record record : store.data.book.records) {
                if (record.typeId == type.id) {
                    record.typeName = type.name;
                    record.typeImageName = type.imageName;
                }
            }
            store.save();
            return ApiServer.ok(type);
        });

        server.route("api/book/updateBookType", call -> {
            List<Type> order = new Gson().fromJson(call.param("type"), new TypeToken<List<Type>>() {
            }.getType());
            List<Type> types = types(store, call.user.id);
            for (int i = 0; order != null && i < order.size(); i++) {
                Type type = find(types, order.get(i).id);
                if (type != null) {
                    type.sort = i;
                }
            }
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/book/checkTypeBefore", call -> {
            int count = 0;
            for (Record record : records(store, call.user.id)) {
                if (record.typeId == number(call.param("id"))) {
                    count++;
                }
            }
            // Code 2: the category still has records; their count goes in data, as a string.
            return count > 0 ? new ApiServer.Reply(2, "该分类有消费记录", String.valueOf(count)) : ApiServer.ok(null);
        });

        server.route("api/book/deleteBookType", call -> {
            Type type = find(types(store, call.user.id), number(call.param("id")));
            if (type == null) {
                return ApiServer.fail("分类不存在");
            }
            store.data.book.types.remove(type);
            store.data.book.records.removeIf(record -> record.typeId == type.id);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/book/getLabelList", call -> {
            return ApiServer.ok(mine(store.data.book.labels, owner(call)));
        });

        server.route("api/book/addLabel", call -> {
            String name = call.param("name");
            if (name.isEmpty()) {
                return ApiServer.fail("请输入标签名称");
            }
            List<Label> labels = mine(store.data.book.labels, call.user.id);
            Label label = find(labels, number(call.param("id")));
            for (Label other : labels) {
                if (other != label && other.name.equals(name)) {
                    return ApiServer.fail("标签已存在");
                }
            }
            if (label == null) {
                label = new Label();
                label.id = store.nextId();
                label.userId = call.user.id;
                store.data.book.labels.add(label);
            }
            label.name = name;
            store.save();
            return ApiServer.ok(label);
        });

        server.route("api/book/deleteLabel", call -> {
            int id = number(call.param("id"));
            if (!store.data.book.labels.removeIf(label -> label.userId == call.user.id && label.id == id)) {
                return ApiServer.fail("标签不存在");
            }
            // Its records go to the default label.
            for (Record record : records(store, call.user.id)) {
                if (record.labelId == id) {
                    record.labelId = 0;
                }
            }
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/book/addBookRecord", call -> {
            double money = call.param("money").isEmpty() ? 0 : Double.parseDouble(call.param("money"));
            String date = call.param("date");
            Type type = find(types(store, call.user.id), number(call.param("typeId")));
            if (money <= 0) {
                return ApiServer.fail("金额输入有误");
            } else if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return ApiServer.fail("日期有误");
            } else if (type == null) {
                return ApiServer.fail("请重新选择分类");
            }
            Record record;
            if (!call.param("id").isEmpty()) {
                record = find(records(store, call.user.id), number(call.param("id")));
                if (record == null) {
                    return ApiServer.fail("记录不存在");
                }
            } else {
                record = new Record();
                record.id = store.nextId();
                record.userId = call.user.id;
                record.createTime = Store.now();
                record.time = date + " " + new SimpleDateFormat("HH:mm").format(new Date());
                store.data.book.records.add(record);
            }
            // An edit keeps the record's time of day.
            record.time = date + record.time.substring(10);
            record.money = money;
            record.remark = call.param("remark");
            record.typeId = type.id;
            record.typeName = type.name;
            record.typeImageName = type.imageName;
            record.labelId = number(call.param("labelId"));
            store.save();
            return ApiServer.ok(record);
        });

        server.route("api/book/deleteBookRecord", call -> {
            Record record = find(records(store, call.user.id), number(call.param("id")));
            if (record == null) {
                return ApiServer.fail("记录不存在");
            }
            store.data.book.records.remove(record);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/book/getBookRecordByDay", call -> {
            // With isOther, the partner's records; the partner's totals otherwise go beside one's own.
            int owner = owner(call);
            Map<String, Object> data = new HashMap<>();
            data.put("list", page(records(store, owner), call));
            data.put("totalBean", owner == 0 ? null : totals(records(store, owner)));
            boolean partner = !"true".equals(call.param("isOther")) && call.user.consumeUserId > 0;
            data.put("otherTotalBean", partner ? totals(records(store, call.user.consumeUserId)) : null);
            return ApiServer.ok(data);
        });

        server.route("api/book/getConsumeSearch", call -> {
            String key = call.param("key");
            List<Record> found = new ArrayList<>();
            for (Record record : records(store, call.user.id)) {
                if (!key.isEmpty() && (record.remark.contains(key) || record.typeName.contains(key))) {
                    found.add(record);
                }
            }
            return ApiServer.ok(page(found, call));
        });

        server.route("api/book/getTypeRank", call -> {
            // One row per category of the month (date is a prefix of time), by spending, most first.
            Map<Integer, Record> rows = new HashMap<>();
            for (Record record : filtered(store, call)) {
                if (record.time.startsWith(call.param("date"))) {
                    Record row = rows.computeIfAbsent(record.typeId, id -> new Record());
                    row.userId = record.userId;
                    row.typeId = record.typeId;
                    row.typeName = record.typeName;
                    row.typeImageName = record.typeImageName;
                    row.money += record.money;
                }
            }
            List<Record> rank = new ArrayList<>(rows.values());
            rank.sort(Comparator.comparingDouble((Record row) -> row.money).reversed());
            return ApiServer.ok(rank);
        });

        server.route("api/book/getBookRecordByType", call -> {
            List<Record> found = new ArrayList<>();
            for (Record record : filtered(store, call)) {
                if (record.time.startsWith(call.param("date"))) {
                    found.add(record);
                }
            }
            return ApiServer.ok(Collections.singletonMap("list", page(found, call)));
        });

        server.route("api/book/getBarChart2", call -> {
            // The last 30 days, 24 weeks or 12 months, oldest first, each with its sum.
            int type = number(call.param("type"));
            int count = type == 1 ? 30 : type == 2 ? 24 : 12;
            int field = type == 1 ? Calendar.DAY_OF_MONTH : type == 2 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
            Map<String, Double> sums = new LinkedHashMap<>();
            for (int i = count - 1; i >= 0; i--) {
                Calendar day = Calendar.getInstance();
                day.add(field, -i);
                sums.put(bucket(type, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())), 0.0);
            }
            int owner = owner(call);
            Map<Integer, Double> byType = new HashMap<>();
            for (Record record : filtered(store, call)) {
                sums.computeIfPresent(bucket(type, record.time), (bar, sum) -> sum + record.money);
            }
            // The category menu shows each category's sum over the same bars, whatever category is chosen.
            String label = call.param("labelId");
            for (Record record : mine(store.data.book.records, owner)) {
                if (sums.containsKey(bucket(type, record.time)) && (label.isEmpty() || record.labelId == number(label))) {
                    byType.merge(record.typeId, record.money, Double::sum);
                }
            }
            List<Map<String, Object>> bars = new ArrayList<>();
            for (Map.Entry<String, Double> sum : sums.entrySet()) {
                Map<String, Object> bar = new HashMap<>();
                bar.put("name", sum.getKey());
                bar.put("num", sum.getValue());
                bars.add(bar);
            }
            List<Map<String, Object>> menu = new ArrayList<>();
            for (Type t : owner == 0 ? new ArrayList<Type>() : types(store, owner)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", t.id);
                item.put("name", t.name);
                item.put("imageName", t.imageName);
                item.put("color", t.color);
                item.put("money", byType.getOrDefault(t.id, 0.0));
                menu.add(item);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", bars);
            // The app reads menu as a string holding the JSON list.
            data.put("menu", new Gson().toJson(menu));
            data.put("labelList", mine(store.data.book.labels, owner));
            return ApiServer.ok(data);
        });

        server.route("api/book/getBookRecordByRankType", call -> {
            int type = number(call.param("type"));
            List<Record> found = new ArrayList<>();
            for (Record record : filtered(store, call)) {
                if (bucket(type, record.time).equals(call.param("value"))) {
                    found.add(record);
                }
            }
            return ApiServer.ok(Collections.singletonMap("list", page(found, call)));
        });
    }

    /** The user whose book a call reads: the partner when isOther is sent (0 when there is none), else the caller. */
    static int owner(ApiServer.Call call) {
        return "true".equals(call.param("isOther")) ? call.user.consumeUserId : call.user.id;
    }

    /** The records a call reads (see owner), newest first, of its typeId and labelId when sent. */
    static List<Record> filtered(Store store, ApiServer.Call call) {
        List<Record> found = new ArrayList<>();
        for (Record record : records(store, owner(call))) {
            if ((call.param("typeId").isEmpty() || record.typeId == number(call.param("typeId")))
                    && (call.param("labelId").isEmpty() || record.labelId == number(call.param("labelId")))) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * The bar a time ("yyyy-MM-dd ...") falls in: type 1 its day "yyyy-MM-dd", type 2 its week as
     * the year and week number "yyyyww" (Calendar's weeks, as the app counts them), else its month "yyyyMM".
     */
    static String bucket(int type, String time) {
        if (type == 1) {
            return time.substring(0, 10);
        } else if (type == 2) {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(5, 7)) - 1,
                    Integer.parseInt(time.substring(8, 10)));
            return String.format("%d%02d", day.getWeekYear(), day.get(Calendar.WEEK_OF_YEAR));
        }
        return time.substring(0, 4) + time.substring(5, 7);
    }

    /** The items of a user. */
    static <T extends Item> List<T> mine(List<T> all, int userId) {
        List<T> items = new ArrayList<>();
        for (T item : all) {
            if (item.userId == userId) {
                items.add(item);
            }
        }
        return items;
    }

    /** A user's categories in their order; a user with none gets the default ones. */
    static List<Type> types(Store store, int userId) {
        List<Type> types = mine(store.data.book.types, userId);
        if (types.isEmpty() && userId > 0) {
            for (String[] d : DEFAULT_TYPES) {
                Type type = new Type();
                type.id = store.nextId();
                type.userId = userId;
                type.name = d[0];
                type.imageName = d[1];
                type.color = d[2];
                type.sort = types.size();
                types.add(type);
            }
            store.data.book.types.addAll(types);
            store.save();
        }
        types.sort(Comparator.comparingInt(type -> type.sort));
        return types;
    }

    /** A user's records, newest first. */
    static List<Record> records(Store store, int userId) {
        List<Record> records = mine(store.data.book.records, userId);
        records.sort(Comparator.comparing((Record record) -> record.time).thenComparingInt(record -> record.id).reversed());
        return records;
    }

    /** Sums of the records of last month, this month and today. */
    static Map<String, Double> totals(List<Record> records) {
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        now.add(Calendar.MONTH, -1);
        String preMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        Map<String, Double> totals = new HashMap<>();
        totals.put("preMonthNum", 0.0);
        totals.put("thisMonthNum", 0.0);
        totals.put("todayNum", 0.0);
        for (Record record : records) {
            if (record.time.startsWith(preMonth)) {
                totals.merge("preMonthNum", record.money, Double::sum);
            } else if (record.time.startsWith(today.substring(0, 7))) {
                totals.merge("thisMonthNum", record.money, Double::sum);
            }
            if (record.time.startsWith(today)) {
                totals.merge("todayNum", record.money, Double::sum);
            }
        }
        return totals;
    }

    /** The page that pageIndex (from 0) and pageSize name. */
    static <T> List<T> page(List<T> list, ApiServer.Call call) {
        long size = call.param("pageSize").isEmpty() ? 20 : Long.parseLong(call.param("pageSize"));
        long from = Math.min(list.size(), number(call.param("pageIndex")) * size);
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    /** A whole number sent as text; 0 when none is sent. */
    static int number(String value) {
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    /** The item of the list with that id, or null. */
    static <T extends Item> T find(List<T> list, int id) {
        for (T item : list) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
