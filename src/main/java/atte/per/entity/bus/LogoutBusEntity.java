package atte.per.entity.bus;

/**
 * <p>
 * 退出登录
 */
public class LogoutBusEntity {

}
