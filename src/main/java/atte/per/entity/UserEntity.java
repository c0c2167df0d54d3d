package atte.per.entity;

/**
 * User data on top of BaseEntity: phone, headIcon, sessionid, loginType, qqName and qqId,
 * otherPhone, consumeUserId, year and month strings, sex, province, city and an int album.
 */
public class UserEntity extends BaseEntity {

    public String phone;//手机号码
    public String headIcon;
    public String sessionid;
    public int loginType;

    public String qqName;
    public String qqId;

    public String otherPhone;

    public int consumeUserId;

    public String year;
    public String month;

    public String sex;
    //省
    public String province;
    //市
    public String city;

    //相册状态
    public int album;
}
