package atte.per.entity.bus;

/**
 * Fieldless event; receivers can react to its type alone.
 */
public class LoginSucBusEntity {
}
