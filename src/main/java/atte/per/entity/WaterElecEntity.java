package atte.per.entity;

/**
 * Adds hot water, cold water and electricity numbers as doubles, plus a select flag.
 */
public class WaterElecEntity extends BaseEntity {

    public double hotWaterNum;
    public double coldWaterNum;
    public double elecNum;
    public boolean select;

}
