package atte.per.utils;

/**
 * Input checks.
 */
public class RegexUtils {

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean checkMobile(String phone) {
        // matches() must cover the whole string. A null number gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
