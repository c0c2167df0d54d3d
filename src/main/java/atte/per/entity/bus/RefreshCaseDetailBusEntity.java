package atte.per.entity.bus;

/**
 * Fieldless event type; it holds no data at all.
 */
public class RefreshCaseDetailBusEntity {

}
