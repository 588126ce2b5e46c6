/*
 * Holds the app's custom push-message permission name as a constant.
 */
package cn.solvevo.zhixingche;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.solvevo.zhixingche.permission.JPUSH_MESSAGE";
    }
}
