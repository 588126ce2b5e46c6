package cn.solvevo.zhixingche.utils;

public class StringUtils {

    /**
     * Boxed because a caller calls booleanValue() on the result.
     */
    public static Boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
