// Part of the stand-in backend: the api/attendance/* paths (punches, the rules, the month grid).
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AttendanceRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    /** Hours a forgotten punch counts as, by forgetRule. */
    private static final int[] FORGET_HOURS = {0, 1, 2, 4};

    /** A clock-in; field names are the app's AttendanceEntity's. */
    static class Punch {
        int id;
        int userId;
        String time;
        String createTime;
    }

    /** The rules; field names are the app's AtteSettingEntity's. */
    static class Setting {
        int id;
        String userId;
        String sTime;
        String eTime;
        int elasticTime;
        int nolateTime;
        int soverTime;
        int lateRule;
        int forgetRule;
        int overtimeRule;
    }

    /** A day of the grid; field names are the app's ExporEntity's. */
    static class Day {
        String date;
        String sTime;
        String eTime;
        String lateTime;
        boolean isWeekend;
        int elasticTime;
        String overTime;
        String beforeTime;
        String lateTimeHour;
        String overTimeHour;
    }

    /** What the store keeps for attendance. */
    static class Data {
        List<Punch> punches = new ArrayList<>();
        /** user id → the rules */
        Map<Integer, Setting> settings = new HashMap<>();
    }

    private AttendanceRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final Data data = store.data.attendance;

        server.route("api/attendance/add", call -> {
            Punch punch = new Punch();
            punch.id = store.nextId();
            punch.userId = call.user.id;
            punch.time = LocalDateTime.now().format(TIME);
            punch.createTime = Store.now();
            data.punches.add(punch);
            store.save();
            return ApiServer.ok(punch);
        });

        server.route("api/attendance/getAttendanceList", call -> {
            List<Punch> mine = punches(data, call.user.id);
            mine.sort(Comparator.comparing((Punch p) -> p.time).thenComparingInt(p -> p.id).reversed());
            return ApiServer.ok(BookRoutes.page(mine, call));
        });

        server.route("api/attendance/updateById", call -> {
            Punch punch = own(data, call);
            if (punch == null) {
                return ApiServer.fail("记录不存在");
            }
            try {
                punch.time = LocalDateTime.parse(call.param("date"), TIME).format(TIME);
            } catch (DateTimeParseException e) {
                return ApiServer.fail("时间格式错误");
            }
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/attendance/deleteById", call -> {
            Punch punch = own(data, call);
            if (punch == null) {
                return ApiServer.fail("记录不存在");
            }
            data.punches.remove(punch);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/attendance/getAttesetting", call -> ApiServer.ok(data.settings.get(call.user.id)));

        server.route("api/attendance/updateAttesetting", call -> {
            Setting setting = new Setting();
            try {
                setting.sTime = LocalTime.parse(call.param("sTime"), HOUR_MINUTE).format(HOUR_MINUTE);
                setting.eTime = LocalTime.parse(call.param("eTime"), HOUR_MINUTE).format(HOUR_MINUTE);
                setting.elasticTime = Integer.parseInt(call.param("elasticTime"));
                setting.soverTime = Integer.parseInt(call.param("soverTime"));
                setting.lateRule = Integer.parseInt(call.param("lateRule"));
                setting.overtimeRule = Integer.parseInt(call.param("overtimeRule"));
                setting.forgetRule = Integer.parseInt(call.param("forgetRule"));
            } catch (RuntimeException e) {
                return ApiServer.fail("请选择设置考勤参数");
            }
            // The app shows each rule as an index into its labels (AtteSettingActivity.getStrings).
            if (setting.lateRule < 0 || setting.lateRule > 1 || setting.overtimeRule < 0 || setting.overtimeRule > 2
                    || setting.forgetRule < 0 || setting.forgetRule >= FORGET_HOURS.length) {
                return ApiServer.fail("请选择设置考勤参数");
            }
            Setting old = data.settings.get(call.user.id);
            setting.id = old == null ? store.nextId() : old.id;
            setting.userId = String.valueOf(call.user.id);
            data.settings.put(call.user.id, setting);
            store.save();
            return ApiServer.ok(null);
        });

        ApiServer.Route month = call -> {
            int year;
            int monthOfYear;
            try {
                year = Integer.parseInt(call.param("year"));
                monthOfYear = Integer.parseInt(call.param("month"));
                LocalDate.of(year, monthOfYear, 1);
            } catch (RuntimeException e) {
                return ApiServer.fail("月份错误");
            }
            return ApiServer.ok(month(punches(data, call.user.id), data.settings.get(call.user.id),
                    year, monthOfYear, LocalDate.now()));
        };
        server.route("api/attendance/getAtteByMonth", month);
        server.route("api/attendance/export", month);
    }

    private static List<Punch> punches(Data data, int userId) {
        List<Punch> mine = new ArrayList<>();
        for (Punch punch : data.punches) {
            if (punch.userId == userId) {
                mine.add(punch);
            }
        }
        return mine;
    }

    /** The caller's punch named by the id parameter, or null. */
    private static Punch own(Data data, ApiServer.Call call) {
        for (Punch punch : data.punches) {
            if (String.valueOf(punch.id).equals(call.param("id")) && punch.userId == call.user.id) {
                return punch;
            }
        }
        return null;
    }

    /**
     * The month as AtteMonthEntity: weekend = blank cells before day 1 in a Sunday-first grid,
     * setting = the rules or null, list = every day with its first and last punch and, on
     * workdays with rules, its late, early-leave and overtime figures.
     */
    static Map<String, Object> month(List<Punch> punches, Setting setting, int year, int month, LocalDate today) {
        LocalDate first = LocalDate.of(year, month, 1);
        List<Day> days = new ArrayList<>();
        for (LocalDate date = first; date.getMonthValue() == month; date = date.plusDays(1)) {
            String prefix = date.toString() + " ";
            List<LocalTime> times = new ArrayList<>();
            for (Punch punch : punches) {
                if (punch.time.startsWith(prefix)) {
                    times.add(LocalTime.parse(punch.time.substring(prefix.length())));
                }
            }
            times.sort(null);
            days.add(day(date, times, setting, today));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("weekend", first.getDayOfWeek().getValue() % 7);
        result.put("setting", setting);
        result.put("list", days);
        return result;
    }

    private static Day day(LocalDate date, List<LocalTime> times, Setting setting, LocalDate today) {
        Day day = new Day();
        day.date = date.format(DAY);
        day.isWeekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
        LocalTime arrive = times.isEmpty() ? null : times.get(0);
        LocalTime leave = times.size() < 2 ? null : times.get(times.size() - 1);
        if (setting == null || day.isWeekend) {
            day.sTime = text(arrive);
            day.eTime = text(leave);
            return day;
        }
        int start = minutes(LocalTime.parse(setting.sTime));
        int end = minutes(LocalTime.parse(setting.eTime));
        // A lone punch after the middle of the working day is the leave punch: the arrival is missing.
        if (arrive != null && leave == null && minutes(arrive) > (start + end) / 2) {
            leave = arrive;
            arrive = null;
        }
        day.sTime = text(arrive);
        day.eTime = text(leave);
        int late = 0;
        if (arrive != null) {
            day.elasticTime = Math.max(0, Math.min(minutes(arrive) - start, setting.elasticTime));
            late = minutes(arrive) - start - setting.elasticTime;
        }
        int lateHalfHours = late > 0 ? (setting.lateRule == 0 ? ceil(late, 30) : ceil(late, 60) * 2) : 0;
        int early = 0;
        if (leave != null) {
            int over = minutes(leave) - end - day.elasticTime;
            early = -over;
            if (over > setting.soverTime) {
                int hours = over / 60;
                int rest = over % 60;
                // overtimeRule 0 drops a part hour; over half an hour counts as half an hour (1) or an hour (2)
                int halfHours = hours * 2 + (rest > 30 ? setting.overtimeRule : 0);
                day.overTime = hourMinute(over);
                day.overTimeHour = hours(halfHours);
            }
        }
        // A punch missing on a past workday counts as late (arrival) or early leave by forgetRule's hours.
        int forget = FORGET_HOURS[setting.forgetRule] * 60;
        if (date.isBefore(today) && (arrive == null) != (leave == null) && forget > 0) {
            if (arrive == null) {
                late = forget;
                lateHalfHours = forget / 30;
            } else {
                early = forget;
            }
        }
        if (late > 0) {
            day.lateTime = hourMinute(late);
            day.lateTimeHour = hours(lateHalfHours);
        }
        if (early > 0) {
            day.beforeTime = hourMinute(early);
        }
        return day;
    }

    private static int minutes(LocalTime time) {
        return time.getHour() * 60 + time.getMinute();
    }

    private static int ceil(int value, int step) {
        return (value + step - 1) / step;
    }

    private static String text(LocalTime time) {
        return time == null ? null : time.format(HOUR_MINUTE);
    }

    /** Minutes as "HH:mm", e.g. 75 → "01:15". */
    private static String hourMinute(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Half hours as an hour count, e.g. 3 → "1.5", 2 → "1". */
    private static String hours(int halfHours) {
        return halfHours % 2 == 0 ? String.valueOf(halfHours / 2) : (halfHours / 2) + ".5";
    }
}
