package atte.per.entity;

/**
 * Feedback record: userId, type, message, status, imgStatus and createTime.
 */
public class FeedbackEntity {
    public int userId;
    public int type;
    public String message;
    public int status;
    public String createTime;
    public int imgStatus;
}
