package atte.per.entity.bus;

/**
 * Fieldless event class; its type alone is the message.
 */
public class FinishBusEntity {

}
