package atte.per.entity;

import java.util.List;

/**
 * Chart data: a menu string plus a list of SubEntity name and double-number pairs.
 */
public class BarChartEntity {
    public String menu;
    public List<SubEntity> list;

    public static class SubEntity {
        public double num;
        public String name;
    }
}
