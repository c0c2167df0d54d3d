package atte.per.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Wraps a YearMonthEntity as a two-type list item.
 */
public class SelectMonthEntity implements MultiItemEntity {
    public YearMonthEntity entity;

    public SelectMonthEntity(YearMonthEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getItemType() {
        // Month 0, as left by YearMonthEntity(int year), gives type 1; any other month gives type
        // 2. entity must be non-null.
        if (this.entity.month == 0) {
            return 1;
        }
        return 2;
    }
}
