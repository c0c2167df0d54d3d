package atte.per.entity;

/**
 * Timer record: id, status, userId, name, des, color, icon, createTime and two ints num and num2.
 */
public class TimerEntity{

    public int id;
    public int status;
    public String createTime;
    public int userId;
    public String name;
    public String des;
    public String color;
    public int num;
    public int num2;
    public String icon;
}
