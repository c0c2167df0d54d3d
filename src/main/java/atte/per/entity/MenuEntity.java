package atte.per.entity;

/**
 * Pairs a name with an int imgResid, both given at construction.
 */
public class MenuEntity {
    public String name;
    public int imgResid;

    public MenuEntity(String name, int imgResid) {
        this.name = name;
        this.imgResid = imgResid;
    }
}
