package atte.per.entity.bus;

import java.util.List;

/**
 * Event wrapping a raw, untyped List, so readers must cast its elements.
 */
public class CalendarSelectBusEntity {

    public List list;

    public CalendarSelectBusEntity(List list) {
        this.list = list;
    }
}
