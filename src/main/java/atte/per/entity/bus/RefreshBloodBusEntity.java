package atte.per.entity.bus;

/**
 * Empty event class with no fields; the type itself is the signal.
 */
public class RefreshBloodBusEntity {

}
