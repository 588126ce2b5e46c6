/*
 * Single-method contract that receives a permission string through doAfterGrand.
 */
package cn.solvevo.zhixingche.listener;

public interface PermissionListener {

    void doAfterGrand(String permission);

}
