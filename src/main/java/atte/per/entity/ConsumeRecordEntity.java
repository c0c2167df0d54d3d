package atte.per.entity;

/**
 * Spending record with userId, time, double money, remark and id, plus typeId, typeName,
 * typeImageName, labelId and a double percent.
 */
public class ConsumeRecordEntity {

    public int userId;
    public String time;
    public double money;
    public String remark;
    public String createTime;
    public int id;


    public int typeId;
    public String typeName;
    public String typeImageName;
    public int labelId;
    public double percent;

}
