package atte.per.entity.bus;

/**
 * <p>
 * 失效的token
 */
public class LoginInvalidBusEntity {
    /**
     * Event payload: one msg string, set only by the constructor here.
     */
    public String msg;
    public LoginInvalidBusEntity(String msg) {
        this.msg = msg;
    }
}
