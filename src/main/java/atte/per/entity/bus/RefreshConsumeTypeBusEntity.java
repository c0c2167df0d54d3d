package atte.per.entity.bus;

/**
 * Empty event class; it carries no data beyond its type.
 */
public class RefreshConsumeTypeBusEntity {
}
