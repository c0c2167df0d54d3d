package atte.per.entity.bus;

/**
 * Empty event class; only its type distinguishes it from others.
 */
public class RefreshCaseNameBusEntity {

}
