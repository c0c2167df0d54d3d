package atte.per.entity;

/**
 * Row for one date: sTime, eTime, lateTime, overTime, beforeTime and two ...Hour strings, an
 * isWeekend flag and elasticTime.
 */
public class ExporEntity {
    public String date;
    public String sTime;
    public String eTime;
    public String lateTime;
    public boolean isWeekend;//周六周日
    public int elasticTime;
    public String overTime;//超过下班时间
    public String beforeTime;//在上班时间之前

    public String lateTimeHour;
    public String overTimeHour;
}
