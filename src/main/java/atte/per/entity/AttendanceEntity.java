/*
 * Adds a time string to the createTime and id inherited from BaseEntity.
 */
package atte.per.entity;

public class AttendanceEntity extends BaseEntity {
    public String time;
}
