/*
 * Holds an album's num, name and img as public mutable fields.
 */
package atte.per.entity;

public class AlbumEntity {
    public int num;
    public String name;
    public String img;
}
