/*
 * Single-method contract that receives a string result through onCallBack.
 */
package cn.solvevo.zhixingche.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);

}
