package atte.per.entity.bus;

/**
 * Fieldless event type; its class alone tells receivers what happened.
 */
public class RefreshBirthdayBusEntity {
}
