package atte.per.entity.bus;

/**
 * Empty class kept separate from RefreshConsumeTypeBusEntity as its own type.
 */
public class RefreshConsumeTypeBusEntity2 {
}
