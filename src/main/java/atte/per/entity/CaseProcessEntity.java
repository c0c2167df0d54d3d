package atte.per.entity;

/**
 * Process entry tied to a case by the int caseId, carrying date, an imgs string, doctor, zhicheng,
 * miaoshu, hospital, keshi and typeName.
 */
public class CaseProcessEntity {
    public int id;
    public String createTime;
    public int userId;
    public int caseId;
    public String date;
    public String imgs;
    public String doctor;
    public String zhicheng;
    public String miaoshu;
    public String hospital;
    public String keshi;
    public String typeName;
}
