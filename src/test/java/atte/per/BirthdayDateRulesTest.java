package atte.per;

import atte.per.entity.BirthdayEntity;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;
import atte.per.utils.AppUtils;
import atte.per.utils.DateUtils;
import atte.per.utils.LunarSolarConverter;
import atte.per.utils.LunarUtils;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.GregorianCalendar;

import okhttp3.MultipartBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static atte.per.BirthdayTest.TODAY;
import static org.junit.Assert.assertEquals;

/** The date rules the birthday screens rest on, on dates whose answers can be checked by hand. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayDateRulesTest {

    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138071");
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /** Lunar new years, the leap second month of 2023, a 29-day twelfth month, signs and day counts. */
    @Test
    public void conversionsMatchTheAlmanac() {
        assertEquals("2024-02-10", solar(2024, 1, 1));
        assertEquals("2025-01-29", solar(2025, 1, 1));
        assertEquals("2027-02-06", solar(2027, 1, 1));
        // 闰二月初一 2023 is given the number of its month; the third month comes after it.
        assertEquals("2023-2-1", lunar(2023, 3, 22));
        assertEquals("2023-3-1", lunar(2023, 4, 20));
        assertEquals("2023-04-20", solar(2023, 3, 1));
        assertEquals("2023-12-30", lunar(2024, 2, 9));
        assertEquals(29, LunarUtils.monthDays(2024, 12));
        assertEquals(" 属龙", AppUtils.getShengXiao(2024));
        assertEquals("水瓶座", AppUtils.getZodiac(2, 18));
        assertEquals("双鱼座", AppUtils.getZodiac(2, 19));
        // differentDays counts calendar days, not 24-hour spans: 23:00 on 31 December to 01:00 on
        // 1 January is two hours but one day. GregorianCalendar months start at 0, so 11 is
        // December.
        assertEquals(1, DateUtils.differentDays(new GregorianCalendar(2025, 11, 31, 23, 0).getTime(),
                new GregorianCalendar(2026, 0, 1, 1, 0).getTime()));
    }

    /** Days left and age from today: today's birthday, one just past (next year's), and 29 February. */
    @Test
    public void solarBirthdaysCountToTheirNextDay() {
        BirthdayEntity today = add("今", TODAY.withYear(1990).toString(), 0);
        assertEquals(0, today.nextDay);
        assertEquals(TODAY.getYear() - 1990, today.age);

        LocalDate yesterday = TODAY.minusDays(1);
        // Yesterday's month and day, moved to next year. Example: yesterday 2025-03-09 gives
        // 2000-03-09 plus 26 years, 2026-03-09. Year 2000 is a leap year, so a 29 February
        // survives withYear, and plusYears moves it to the 28th in a common year.
        LocalDate next = yesterday.withYear(2000).plusYears(yesterday.getYear() + 1 - 2000);
        BirthdayEntity past = add("过", yesterday.withYear(2000).toString(), 0);
        assertEquals(next + " 00:00", past.date2);
        assertEquals(ChronoUnit.DAYS.between(TODAY, next), past.nextDay);
        assertEquals(next.getYear() - 2000, past.age);

        // In a common year 29 February is kept on the 28th, shown as a day that year lacks.
        LocalDate leapDay = LocalDate.of(TODAY.getYear(), 2, 1);
        // February's length is 29 in a leap year and 28 otherwise, so this is this year's last
        // February day.
        leapDay = leapDay.withDayOfMonth(leapDay.lengthOfMonth());
        if (leapDay.isBefore(TODAY)) {
            // Once that day has passed, the next one is next year's: 1 March minus one day.
            leapDay = LocalDate.of(TODAY.getYear() + 1, 3, 1).minusDays(1);
        }
        BirthdayEntity leap = add("闰", "2000-02-29", 0);
        assertEquals(leapDay + " 00:00", leap.date2);
        // noNextDay is 1 only when the birthday has to fall on the 28th.
        assertEquals(leapDay.getDayOfMonth() == 29 ? 0 : 1, leap.noNextDay);
        assertEquals(leapDay.getYear() - 2000, leap.age);
    }

    /** A lunar birthday falls on the solar day of its next lunar date; a missing 30th on the 29th. */
    @Test
    public void lunarBirthdaysFallOnTheirNextLunarDate() {
        LocalDate newYear = BirthdayTest.nextNewYear();
        BirthdayEntity first = add("正", "1990-01-01", 1);
        assertEquals(newYear + " 00:00", first.date2);
        assertEquals(ChronoUnit.DAYS.between(TODAY, newYear), first.nextDay);
        assertEquals(newYear.getYear() - 1990, first.age);

        // The last day of the twelfth month is the eve of a new year: its 29th or its 30th.
        LocalDate eve = null;
        for (LocalDate day : BirthdayTest.NEW_YEARS) {
            // NEW_YEARS is ascending, so the first eve on or after today is kept.
            if (eve == null && !day.minusDays(1).isBefore(TODAY)) {
                eve = day.minusDays(1);
            }
        }
        BirthdayEntity last = add("除", "1990-12-30", 1);
        assertEquals(eve + " 00:00", last.date2);
        // An eve ending in -29 means a short twelfth month, so a 30th has no day that year.
        assertEquals(lunar(eve.getYear(), eve.getMonthValue(), eve.getDayOfMonth()).endsWith("-29") ? 1 : 0, last.noNextDay);
    }

    /** The backend refuses an empty name and a day no calendar has. */
    @Test
    public void addRefusesAnEmptyNameOrAMissingDay() {
        assertEquals("请输入姓名", send(" ", "1990-01-01", 0).msg);
        // 1990 is a common year, so its 29 February is refused.
        assertEquals("请选择生日日期", send("甲", "1990-02-29", 0).msg);
        assertEquals("请选择生日日期", send("甲", "1990-13-01", 1).msg);
        // 1900 stands for a birthday with no year, so 29 February is taken there.
        assertEquals(200, send("甲", "1900-02-29", 0).code);
        // Only the 1900 record was stored; the refused sends added nothing.
        assertEquals(1, RetrofitUtils.getApi().getBirthday(BirthdayTest.page()).toBlocking().first()
                .dataToList(BirthdayEntity.class).size());
    }

    private static String solar(int year, int month, int day) {
        LunarSolarConverter.Lunar lunar = new LunarSolarConverter.Lunar();
        lunar.lunarYear = year;
        lunar.lunarMonth = month;
        lunar.lunarDay = day;
        LunarSolarConverter.Solar solar = LunarSolarConverter.LunarToSolar(lunar);
        // LocalDate.of throws on an impossible date, so a bad conversion fails here instead of
        // passing as text.
        return LocalDate.of(solar.solarYear, solar.solarMonth, solar.solarDay).toString();
    }

    private static String lunar(int year, int month, int day) {
        LunarSolarConverter.Solar solar = new LunarSolarConverter.Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        LunarSolarConverter.Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
        return lunar.lunarYear + "-" + lunar.lunarMonth + "-" + lunar.lunarDay;
    }

    private static BirthdayEntity add(String name, String date, int type) {
        return BirthdayTest.add(name, date, type);
    }

    private static NetModel send(String name, String date, int type) {
        return RetrofitUtils.getApi().addBirthday(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("date", date).addFormDataPart("img", "#00AAE9").build()).toBlocking().first();
    }
}
