package atte.per.entity.bus;

/**
 * <p>
 * 用于成功提交意见
 */
public class FeedbackBusEntity {

}
