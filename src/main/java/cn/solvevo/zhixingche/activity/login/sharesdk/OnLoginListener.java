/*
 * Two boolean callbacks: one takes an account and a result map, the other takes a User.
 */
package cn.solvevo.zhixingche.activity.login.sharesdk;

import cn.solvevo.zhixingche.model.User;

import java.util.HashMap;

public interface OnLoginListener{
	public boolean onLogin(String account, HashMap<String, Object> res);
	public boolean onRegister(final User user);
}
