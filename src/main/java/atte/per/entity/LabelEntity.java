package atte.per.entity;

/**
 * Label with an int id and a name string.
 */
public class LabelEntity {

    public int id;
    public String name;
}
