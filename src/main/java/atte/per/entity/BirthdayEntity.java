package atte.per.entity;

/**
 * Extends BaseEntity with birthday data: name, date, date2, sex, type, three alarm ints, img,
 * remark and nextDay counters.
 */
public class BirthdayEntity extends BaseEntity {
    public int age;
    public String date;
    public int userId;
    public String name;
    public String remark;
    public int type;
    public int sex;
    public int alarm1;
    public int alarm2;
    public int alarm3;
    public String img;
    public String date2;
    public int nextDay;
    public int noNextDay;
}
