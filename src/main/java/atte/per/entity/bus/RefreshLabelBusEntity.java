package atte.per.entity.bus;

/**
 * Fieldless event type; its class is the entire message.
 */
public class RefreshLabelBusEntity {
}
