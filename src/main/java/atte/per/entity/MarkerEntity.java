package atte.per.entity;

/**
 * Pairs an int type with a date string, both given at construction.
 */
public class MarkerEntity {

    public int type;
    public String date;


    public MarkerEntity(int type, String date) {
        this.type = type;
        this.date = date;
    }
}
