package atte.per.entity;

/**
 * Case name with id, createTime and userId, which is a String here.
 */
public class CaseNameEntity {
    public int id;
    public String createTime;
    public String userId;
    public String name;

}
