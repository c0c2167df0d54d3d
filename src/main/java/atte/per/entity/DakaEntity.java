package atte.per.entity;

/**
 * Holds id, proId and createTime, declared here rather than inherited from BaseEntity.
 */
public class DakaEntity{
    public int id;
    public int proId;
    public String createTime;
}
