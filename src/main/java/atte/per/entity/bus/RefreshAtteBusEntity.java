package atte.per.entity.bus;

/**
 * <p>
 * 刷新我打卡的数据
 */
public class RefreshAtteBusEntity {

}
