package atte.per.entity;

/**
 * Year and month pair; the one-argument constructor leaves month 0, which SelectMonthEntity maps
 * to item type 1.
 */
public class YearMonthEntity {
    public int year;
    public int month;

    public YearMonthEntity(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public YearMonthEntity(int year) {
        this.year = year;
    }

    public YearMonthEntity() {
    }
}
