/*
 * Declares two send overloads, and only the second one takes a CallBackFunction for a reply.
 */
package cn.solvevo.zhixingche.jsbridge;

public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);

}
