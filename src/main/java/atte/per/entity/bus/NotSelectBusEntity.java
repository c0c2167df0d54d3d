package atte.per.entity.bus;

/**
 * Event carrying a year and a month as two ints.
 */
public class NotSelectBusEntity {
    public int year;
    public int month;

    public NotSelectBusEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
