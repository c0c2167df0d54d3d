// Part of the stand-in backend: the api/timer/* paths (check-in projects and their check-ins).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TimerRoutes {

    /** How many days, today included, the list's grid shows. */
    static final int GRID_DAYS = 7;

    /** Field names are the app's TimerEntity's; num and num2 are counted for each answer. */
    static class Timer {
        int id;
        int status;
        String createTime;
        int userId;
        String name;
        String des;
        String color;
        int num;
        int num2;
        String icon;
    }

    /** Field names are the app's DakaEntity's; createTime is the day checked in and the time it was done. */
    static class Daka {
        int id;
        int proId;
        String createTime;
    }

    static class Data {
        List<Timer> timers = new ArrayList<>();
        List<Daka> dakas = new ArrayList<>();
    }

    private TimerRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final Data data = store.data.timer;

        server.route("api/timer/getList2", call -> {
            String month = day(0).substring(0, 7);
            List<String> days = new ArrayList<>();
            for (int i = 0; i < GRID_DAYS; i++) {
                days.add(day(-i));
            }
            List<Timer> timers = new ArrayList<>();
            List<String> recList = new ArrayList<>();
            for (Timer timer : data.timers) {
                if (timer.userId != call.user.id) {
                    continue;
                }
                timer.num = 0;
                timer.num2 = 0;
                for (Daka daka : data.dakas) {
                    if (daka.proId == timer.id) {
                        String date = daka.createTime.substring(0, 10);
                        timer.num++;
                        timer.num2 += date.startsWith(month) ? 1 : 0;
                        if (days.contains(date)) {
                            recList.add(timer.id + "#" + date);
                        }
                    }
                }
                timers.add(timer);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("timerList", timers);
            answer.put("recList", recList);
            answer.put("num", GRID_DAYS);
            return ApiServer.ok(answer);
        });

        server.route("api/timer/add", call -> {
            if (call.param("name").isEmpty()) {
                return ApiServer.fail("请输入名称");
            }
            Timer timer;
            if (call.param("id").isEmpty()) {
                timer = new Timer();
                timer.id = store.nextId();
                timer.createTime = Store.now();
                timer.userId = call.user.id;
                data.timers.add(timer);
            } else if ((timer = timer(data, call)) == null) {
                return ApiServer.fail("项目不存在");
            }
            timer.name = call.param("name");
            timer.des = call.param("des");
            timer.color = call.param("color");
            timer.icon = call.param("icon");
            store.save();
            return ApiServer.ok(timer);
        });

        server.route("api/timer/updateStatus", call -> {
            Timer timer = timer(data, call);
            if (timer == null) {
                return ApiServer.fail("项目不存在");
            }
            timer.status = "1".equals(call.param("status")) ? 1 : 0;
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/timer/delete", call -> {
            Timer timer = timer(data, call);
            if (timer == null) {
                return ApiServer.fail("项目不存在");
            }
            data.timers.remove(timer);
            data.dakas.removeIf(daka -> daka.proId == timer.id);
            store.save();
            return ApiServer.ok(null);
        });

        // Code 0: the project has no check-in on that day yet; 1: it has one.
        server.route("api/timer/checkDakaToday", call -> {
            Timer timer = timer(data, call);
            if (timer == null) {
                return ApiServer.fail("项目不存在");
            }
            return daka(data, timer, call.param("date")) == null
                    ? new ApiServer.Reply(0, "ok", null) : new ApiServer.Reply(1, "已打卡", null);
        });

        server.route("api/timer/daka", call -> {
            Timer timer = timer(data, call);
            String date = call.param("date");
            if (timer == null) {
                return ApiServer.fail("项目不存在");
            }
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(day(0)) > 0) {
                return ApiServer.fail("日期不对");
            }
            if (daka(data, timer, date) != null) {
                return ApiServer.fail("该日已打卡");
            }
            Daka daka = new Daka();
            daka.id = store.nextId();
            daka.proId = timer.id;
            daka.createTime = date + Store.now().substring(10);
            data.dakas.add(daka);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/timer/getDakaList", call -> {
            Timer timer = timer(data, call);
            if (timer == null) {
                return ApiServer.fail("项目不存在");
            }
            List<Daka> dakas = new ArrayList<>();
            for (Daka daka : data.dakas) {
                if (daka.proId == timer.id) {
                    dakas.add(daka);
                }
            }
            dakas.sort((a, b) -> a.createTime.compareTo(b.createTime));
            return ApiServer.ok(dakas);
        });
    }

    /** The caller's project named by the id parameter, or null. */
    private static Timer timer(Data data, ApiServer.Call call) {
        for (Timer timer : data.timers) {
            if (String.valueOf(timer.id).equals(call.param("id")) && timer.userId == call.user.id) {
                return timer;
            }
        }
        return null;
    }

    private static Daka daka(Data data, Timer timer, String date) {
        for (Daka daka : data.dakas) {
            if (daka.proId == timer.id && daka.createTime.startsWith(date + " ")) {
                return daka;
            }
        }
        return null;
    }

    /** Today moved by offset days, as yyyy-MM-dd. */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
