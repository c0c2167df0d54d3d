/*
 * Settings record: id, a String userId, sTime and eTime strings, plus six further int time and
 * rule fields.
 */
package atte.per.entity;

public class AtteSettingEntity {

    public int id;
    public String userId;
    public String sTime;
    public String eTime;
    public int elasticTime;
    public int nolateTime;
    public int soverTime;
    public int lateRule;
    public int forgetRule;
    public int overtimeRule;

}
