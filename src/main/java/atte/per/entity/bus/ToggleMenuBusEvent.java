package atte.per.entity.bus;

/**
 * Empty event class; its type is the only information it carries.
 */
public class ToggleMenuBusEvent {

}
