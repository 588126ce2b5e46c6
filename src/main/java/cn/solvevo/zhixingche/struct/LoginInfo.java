/*
 * Plain named states for login-related flows, with no attached data.
 */
package cn.solvevo.zhixingche.struct;

public enum LoginInfo {
	register,
	retrievePassWord,
	accountLogin,
	weixingLogin,
	main
}
