/*
 * Bundles a list of ExporEntity rows with one AtteSettingEntity and an int weekend.
 */
package atte.per.entity;

import java.util.List;

public class AtteMonthEntity {
    public List<ExporEntity> list;
    public AtteSettingEntity setting;
    public int weekend;
}
