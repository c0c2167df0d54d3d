/*
 * Base fields createTime and id, inherited by AttendanceEntity, BirthdayEntity, UserEntity and
 * WaterElecEntity.
 */
package atte.per.entity;

public class BaseEntity {
    public String createTime;
    public int id;
}
