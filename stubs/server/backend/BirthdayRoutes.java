// Part of the stand-in backend: the api/birthday/* paths (birthdays, with the days left until each
// one's next occurrence worked out for each answer; lunar dates through the lunar library of 6tail).
package backend;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class BirthdayRoutes {

    /**
     * Field names are the app's BirthdayEntity's. date is the birth date as entered, "yyyy-MM-dd
     * 00:00", lunar numbers when type is 1, year 1900 when the year is unknown. date2 (the solar
     * date of the next birthday), nextDay (days until it), age (reached on it) and noNextDay (1 when
     * that year has no such day, so the day before stands in for it) are worked out for each answer.
     */
    static class Birthday extends BookRoutes.Item {
        String createTime;
        int age;
        String date;
        String name;
        String remark;
        int type;
        int sex;
        int alarm1;
        int alarm2;
        int alarm3;
        String img;
        String date2;
        int nextDay;
        int noNextDay;
    }

    static class Data {
        List<Birthday> birthdays = new ArrayList<>();
    }

    /** The year the app sends for a birthday whose year is unknown. */
    private static final int NO_YEAR = 1900;

    private BirthdayRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final Data data = store.data.birthday;

        server.route("api/birthday/getBirthday", call -> {
            LocalDate today = LocalDate.now();
            List<Birthday> mine = new ArrayList<>();
            for (Birthday birthday : BookRoutes.mine(data.birthdays, call.user.id)) {
                mine.add(next(birthday, today));
            }
            mine.sort(Comparator.comparingInt((Birthday b) -> b.nextDay).thenComparingInt(b -> b.id));
            return ApiServer.ok(BookRoutes.page(mine, call));
        });

        server.route("api/birthday/add", call -> {
            String name = call.param("name");
            String date = call.param("date");
            int type = BookRoutes.number(call.param("type"));
            if (name.isEmpty()) {
                return ApiServer.fail("请输入姓名");
            }
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !valid(date, type)) {
                return ApiServer.fail("请选择生日日期");
            }
            Birthday birthday;
            if (call.param("id").isEmpty()) {
                birthday = new Birthday();
                birthday.id = store.nextId();
                birthday.createTime = Store.now();
                birthday.userId = call.user.id;
                data.birthdays.add(birthday);
            } else if ((birthday = birthday(data, call)) == null) {
                return ApiServer.fail("生日不存在");
            }
            birthday.name = name;
            birthday.remark = call.param("remark");
            birthday.sex = BookRoutes.number(call.param("sex"));
            birthday.type = type;
            birthday.alarm1 = BookRoutes.number(call.param("alarm1"));
            birthday.alarm2 = BookRoutes.number(call.param("alarm2"));
            birthday.alarm3 = BookRoutes.number(call.param("alarm3"));
            birthday.date = date + " 00:00";
            // An uploaded picture wins over the img text (a built-in image's URL or a colour).
            Store.Upload image = call.files.get("image");
            birthday.img = image != null ? call.fileUrl(store.keep(image)) : call.param("img");
            store.save();
            return ApiServer.ok(next(birthday, LocalDate.now()));
        });

        server.route("api/birthday/delete", call -> {
            Birthday birthday = birthday(data, call);
            if (birthday == null) {
                return ApiServer.fail("生日不存在");
            }
            data.birthdays.remove(birthday);
            store.save();
            return ApiServer.ok(null);
        });
    }

    /** A solar date that exists (29 February also without a year), or lunar numbers up to 12 and 30. */
    private static boolean valid(String date, int type) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        if (type == 1) {
            return day <= 30;
        }
        return day <= LocalDate.of(year == NO_YEAR ? 2000 : year, month, 1).lengthOfMonth();
    }

    /** Fills in date2, nextDay, age and noNextDay for the first occurrence from today on. */
    private static Birthday next(Birthday birthday, LocalDate today) {
        int year = Integer.parseInt(birthday.date.substring(0, 4));
        int month = Integer.parseInt(birthday.date.substring(5, 7));
        int day = Integer.parseInt(birthday.date.substring(8, 10));
        LocalDate next;
        int reached;
        if (birthday.type == 1) {
            int lunarYear = lunarYear(today);
            next = lunarToSolar(lunarYear, month, day);
            if (next.isBefore(today)) {
                next = lunarToSolar(++lunarYear, month, day);
            }
            reached = lunarYear;
            birthday.noNextDay = day > lunarMonthDays(lunarYear, month) ? 1 : 0;
        } else {
            next = solar(today.getYear(), month, day);
            if (next.isBefore(today)) {
                next = solar(today.getYear() + 1, month, day);
            }
            reached = next.getYear();
            birthday.noNextDay = next.getDayOfMonth() != day ? 1 : 0;
        }
        birthday.date2 = next + " 00:00";
        birthday.nextDay = (int) ChronoUnit.DAYS.between(today, next);
        birthday.age = year == NO_YEAR ? 0 : reached - year;
        return birthday;
    }

    /** The day in that year; 29 February gives the 28th in a common year. */
    private static LocalDate solar(int year, int month, int day) {
        LocalDate first = LocalDate.of(year, month, 1);
        return first.withDayOfMonth(Math.min(day, first.lengthOfMonth()));
    }

    private static int lunarMonthDays(int year, int month) {
        return LunarMonth.fromYm(year, month).getDayCount();
    }

    /** The solar date of a day of an ordinary (not leap) lunar month; a day 30 the month lacks gives its 29th. */
    private static LocalDate lunarToSolar(int year, int month, int day) {
        Solar solar = Lunar.fromYmd(year, month, Math.min(day, lunarMonthDays(year, month))).getSolar();
        return LocalDate.of(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    /** The lunar year the solar date falls in. */
    private static int lunarYear(LocalDate date) {
        return Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar().getYear();
    }

    /** The caller's birthday named by the id parameter, or null. */
    private static Birthday birthday(Data data, ApiServer.Call call) {
        return BookRoutes.find(BookRoutes.mine(data.birthdays, call.user.id), BookRoutes.number(call.param("id")));
    }
}
