/*
 * Contract for a handler that receives a data string and a CallBackFunction through which it can
 * reply.
 */
package cn.solvevo.zhixingche.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
