package atte.per.entity.bus;

/**
 * Fieldless event type with no payload beyond its class.
 */
public class WaterelecAddBusEntity {

}
