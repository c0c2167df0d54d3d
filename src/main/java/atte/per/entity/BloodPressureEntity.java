package atte.per.entity;

/**
 * Three int readings plus id, userId, date and createTime, declared without BaseEntity.
 */
public class BloodPressureEntity {
    public int blood1;
    public int blood2;
    public int blood3;
    public int id;
    public String createTime;
    public int userId;
    public String date;
}
