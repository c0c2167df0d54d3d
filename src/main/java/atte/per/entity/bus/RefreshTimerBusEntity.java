package atte.per.entity.bus;

/**
 * Fieldless event type; receivers get no data, only the type.
 */
public class RefreshTimerBusEntity {

}
