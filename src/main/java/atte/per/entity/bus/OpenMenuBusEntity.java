package atte.per.entity.bus;

/**
 * Empty event class; it carries no data, so its type is the whole message.
 */
public class OpenMenuBusEntity {
}
