package atte.per.entity.bus;

/**
 * <p>
 * 菜单项发生改变
 */
public class MenuChangeBusEntity {

}
