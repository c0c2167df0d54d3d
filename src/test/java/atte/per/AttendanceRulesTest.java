/*
 * Checks how the backend turns punches and the seven attendance rules into each day's figures, by
 * calling the API directly rather than through a screen. Each test records punches on days of last
 * month with punch, sets rules with rules, and reads one day back with day, which fetches the
 * whole month and picks that day's entry. Some tests change the rules after the punches and read
 * the same day again, so the tests expect the figures to follow the rules in force when the month
 * is read.
 */
package atte.per;

import atte.per.entity.AtteMonthEntity;
import atte.per.entity.AttendanceEntity;
import atte.per.entity.ExporEntity;
import atte.per.retrofit.NetModel;
import atte.per.retrofit.RetrofitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules behind the attendance grid (api/attendance/getAtteByMonth), on last month's days. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRulesTest {

    /**
     * Fixed when the class loads and always in the past, so every test day counts as a past day;
     * the first Monday falls on day 1 to 7, so MONDAY plus up to six days stays in this month.
     */
    static final LocalDate LAST_MONTH = LocalDate.now().withDayOfMonth(1).minusMonths(1);
    /** Last month's first Monday; the tests use it and the three days after it. */
    static final LocalDate MONDAY = LAST_MONTH.with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));

    /**
     * Every test gets a started server and a logged-in user before it calls the API, and the
     * server is stopped after it.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer(null);
        Host.login("13800138001");
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * With a 09:00 start and 30 flexible minutes, a 09:20 arrival uses 20 of them and moves the
     * end to 18:20, so 18:20 is neither early nor overtime. A 09:45 arrival uses all 30, is 15
     * minutes late (rounded up to 0.5 h), and moves the end to 18:30, so 17:50 is 40 minutes
     * early.
     */
    @Test
    public void lateCountsFromTheFlexibleMinutesAndTheEndMovesWithThem() {
        rules("09:00", "18:00", 30, 0, 30, 0, 0);
        punch(MONDAY, "09:20");
        punch(MONDAY, "18:20");
        punch(MONDAY.plusDays(1), "09:45");
        punch(MONDAY.plusDays(1), "17:50");
        ExporEntity onTime = day(MONDAY);
        assertEquals("09:20", onTime.sTime);
        assertEquals("18:20", onTime.eTime);
        assertEquals(20, onTime.elasticTime);
        assertNull(onTime.lateTime);
        assertNull(onTime.beforeTime);
        assertNull(onTime.overTime);
        ExporEntity late = day(MONDAY.plusDays(1));
        assertEquals(30, late.elasticTime);
        assertEquals("00:15", late.lateTime);
        assertEquals("0.5", late.lateTimeHour);
        assertEquals("00:40", late.beforeTime);

        // Without flexible minutes the same Monday is late the full 20 minutes, and 18:20 is still
        // short of 18:00 plus the 30 minutes before overtime starts.
        rules("09:00", "18:00", 0, 0, 30, 0, 0);
        onTime = day(MONDAY);
        assertEquals(0, onTime.elasticTime);
        assertEquals("00:20", onTime.lateTime);
        assertNull(onTime.overTime);
    }

    /**
     * 10:10 against 09:00 is 70 minutes late; lateRule 0 rounds it up to the next half hour (1.5),
     * lateRule 1 up to the next whole hour (2).
     */
    @Test
    public void lateRoundsUpToHalfOrWholeHours() {
        punch(MONDAY, "10:10");
        punch(MONDAY, "18:00");
        rules("09:00", "18:00", 0, 0, 0, 0, 0);
        assertEquals("01:10", day(MONDAY).lateTime);
        assertEquals("1.5", day(MONDAY).lateTimeHour);
        rules("09:00", "18:00", 0, 1, 0, 0, 0);
        assertEquals("2", day(MONDAY).lateTimeHour);
    }

    /**
     * Overtime counts from the end, 18:00 here, once the leave passes the end plus soverTime:
     * 18:25 misses 18:30, 19:40 gives 01:40, which overtimeRule 0, 1 and 2 turn into 1, 1.5 and 2
     * hours.
     */
    @Test
    public void overtimeCountsPastTheOvertimeStartByItsRule() {
        punch(MONDAY, "09:00");
        punch(MONDAY, "18:25");
        punch(MONDAY.plusDays(1), "09:00");
        punch(MONDAY.plusDays(1), "19:40");
        rules("09:00", "18:00", 30, 0, 30, 0, 0);
        assertNull(day(MONDAY).overTime);
        assertNull(day(MONDAY).beforeTime);
        assertEquals("01:40", day(MONDAY.plusDays(1)).overTime);
        assertEquals("1", day(MONDAY.plusDays(1)).overTimeHour);
        rules("09:00", "18:00", 30, 0, 30, 1, 0);
        assertEquals("1.5", day(MONDAY.plusDays(1)).overTimeHour);
        rules("09:00", "18:00", 30, 0, 30, 2, 0);
        assertEquals("2", day(MONDAY.plusDays(1)).overTimeHour);
        // With soverTime 10, 18:25 passes 18:10 and counts as 25 minutes from 18:00, which
        // overtimeRule 0 makes 0 hours.
        rules("09:00", "18:00", 30, 0, 10, 0, 0);
        assertEquals("00:25", day(MONDAY).overTime);
        assertEquals("0", day(MONDAY).overTimeHour);
    }

    /**
     * A lone 09:00 punch shows as arrival and a lone 18:05 as leave; forgetRule 2 charges the
     * missing one as two hours early or late, and a day without punches gets neither.
     */
    @Test
    public void aForgottenPunchOnAPastWorkdayCountsByTheForgetRule() {
        punch(MONDAY, "09:00");
        punch(MONDAY.plusDays(1), "18:05");
        rules("09:00", "18:00", 0, 0, 0, 0, 2);
        ExporEntity noLeave = day(MONDAY);
        assertEquals("09:00", noLeave.sTime);
        assertNull(noLeave.eTime);
        assertEquals("02:00", noLeave.beforeTime);
        assertNull(noLeave.lateTime);
        ExporEntity noArrival = day(MONDAY.plusDays(1));
        assertNull(noArrival.sTime);
        assertEquals("18:05", noArrival.eTime);
        assertEquals("02:00", noArrival.lateTime);
        assertEquals("2", noArrival.lateTimeHour);
        ExporEntity absent = day(MONDAY.plusDays(2));
        assertNull(absent.lateTime);
        assertNull(absent.beforeTime);

        // forgetRule 0 charges nothing for the same missing punches.
        rules("09:00", "18:00", 0, 0, 0, 0, 0);
        assertNull(day(MONDAY).beforeTime);
        assertNull(day(MONDAY.plusDays(1)).lateTime);
    }

    /**
     * Without rules a workday shows punches only; with rules, weekend days still get no figures,
     * while Monday's 11:00 arrival is two hours late.
     */
    @Test
    public void weekendsAndDaysWithoutRulesShowThePunchesOnly() {
        LocalDate saturday = MONDAY.plusDays(5);
        punch(saturday, "11:00");
        punch(saturday, "23:00");
        punch(saturday.plusDays(1), "10:00");
        punch(MONDAY, "11:00");
        punch(MONDAY, "12:00");
        ExporEntity monday = day(MONDAY);
        assertFalse(monday.isWeekend);
        assertEquals("11:00", monday.sTime);
        assertNull(monday.lateTime);
        assertNull(monday.beforeTime);

        rules("09:00", "18:00", 0, 0, 0, 0, 3);
        ExporEntity weekend = day(saturday);
        assertTrue(weekend.isWeekend);
        assertEquals("11:00", weekend.sTime);
        assertEquals("23:00", weekend.eTime);
        assertNull(weekend.lateTime);
        assertNull(weekend.overTime);
        assertNull(day(saturday.plusDays(1)).beforeTime);
        assertEquals("02:00", day(MONDAY).lateTime);
    }

    /** Sets the rules as AtteSettingActivity sends them. */
    static void rules(String sTime, String eTime, int elastic, int lateRule, int soverTime, int overtimeRule, int forgetRule) {
        // Each value goes as a string; the blocking call fails the test unless the backend reports
        // success.
        Map<String, Object> map = new HashMap<>();
        map.put("sTime", sTime);
        map.put("eTime", eTime);
        map.put("elasticTime", String.valueOf(elastic));
        map.put("lateRule", String.valueOf(lateRule));
        map.put("soverTime", String.valueOf(soverTime));
        map.put("overtimeRule", String.valueOf(overtimeRule));
        map.put("forgetRule", String.valueOf(forgetRule));
        assertTrue(RetrofitUtils.getApi().updateAttesetting(map).toBlocking().first().success());
    }

    /** Clocks in, then corrects the punch to that day and time, as the history does; returns its id. */
    static int punch(LocalDate date, String time) {
        // The add needs no fields and returns the new record; the correction then sends its id and
        // the ISO date, a space and the time, e.g. 09:20.
        NetModel added = RetrofitUtils.getApi().attendanceAdd(new HashMap<>()).toBlocking().first();
        int id = added.dataToObject(AttendanceEntity.class).id;
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("date", date + " " + time);
        assertTrue(RetrofitUtils.getApi().updateById(map).toBlocking().first().success());
        return id;
    }

    static AtteMonthEntity month(LocalDate date) {
        Map<String, Object> map = new HashMap<>();
        map.put("year", date.getYear());
        map.put("month", date.getMonthValue());
        return RetrofitUtils.getApi().getAtteByMonth(map).toBlocking().first().dataToObject(AtteMonthEntity.class);
    }

    /**
     * The month's list starts at day 1 with no blank entries, so day 5 is index 4.
     */
    static ExporEntity day(LocalDate date) {
        return month(date).list.get(date.getDayOfMonth() - 1);
    }
}
