package atte.per.entity.bus;

/**
 * Empty class distinct from RefreshCaseBusEntity, so it can be posted and handled separately.
 */
public class RefreshCaseBusEntity2 {

}
