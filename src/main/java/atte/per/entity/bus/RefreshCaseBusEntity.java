package atte.per.entity.bus;

/**
 * Fieldless event type whose class alone carries the meaning.
 */
public class RefreshCaseBusEntity {

}
