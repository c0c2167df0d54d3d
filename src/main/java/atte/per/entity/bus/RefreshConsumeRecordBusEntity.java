package atte.per.entity.bus;

/**
 * Fieldless event type carrying no payload, only its class.
 */
public class RefreshConsumeRecordBusEntity {
}
