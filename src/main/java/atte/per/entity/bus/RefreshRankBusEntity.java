package atte.per.entity.bus;

/**
 * Empty event class with no fields or constructor arguments.
 */
public class RefreshRankBusEntity {
}
