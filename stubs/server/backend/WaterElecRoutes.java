// Part of the stand-in backend: the api/waterelec/* paths (meter readings of electricity, cold and hot water).
package backend;

import java.util.List;

final class WaterElecRoutes {

    /** Field names are the app's WaterElecEntity's; a meter not read is 0. */
    static class Reading extends BookRoutes.Item {
        String createTime;
        double elecNum;
        double coldWaterNum;
        double hotWaterNum;
    }

    private WaterElecRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final List<Reading> readings = store.data.waterelec;

        server.route("api/waterelec/add", call -> {
            if (!call.param("elecNum").matches("\\d+(\\.\\d?)?")) {
                return ApiServer.fail("请输入电量数");
            }
            Reading reading = new Reading();
            reading.id = store.nextId();
            reading.userId = call.user.id;
            reading.createTime = Store.now();
            reading.elecNum = Double.parseDouble(call.param("elecNum"));
            reading.coldWaterNum = amount(call.param("coldWaterNum"));
            reading.hotWaterNum = amount(call.param("hotWaterNum"));
            readings.add(reading);
            store.save();
            return ApiServer.ok(null);
        });

        // Newest first, paged by pageIndex (from 0) and pageSize.
        server.route("api/waterelec/list", call -> {
            List<Reading> mine = BookRoutes.mine(readings, call.user.id);
            mine.sort((a, b) -> a.createTime.equals(b.createTime) ? b.id - a.id : b.createTime.compareTo(a.createTime));
            return ApiServer.ok(BookRoutes.page(mine, call));
        });

        server.route("api/waterelec/delete", call -> {
            boolean removed = readings.removeIf(reading -> reading.userId == call.user.id
                    && String.valueOf(reading.id).equals(call.param("id")));
            if (!removed) {
                return ApiServer.fail("记录不存在");
            }
            store.save();
            return ApiServer.ok(null);
        });
    }

    /** A water meter's value; empty means not read. */
    private static double amount(String value) {
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
