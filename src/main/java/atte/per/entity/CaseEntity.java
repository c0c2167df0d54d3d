package atte.per.entity;

/**
 * Case record: id, createTime and seven further string fields, among them doctor, hospital, keshi
 * and zhicheng.
 */
public class CaseEntity {
    public int id;
    public String createTime;
    public String name;
    public String doctor;
    public String hospital;
    public String keshi;
    public String zhicheng;
    public String symptom;
    public String miaoshu;

}
