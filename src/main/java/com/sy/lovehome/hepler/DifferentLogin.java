/*
 * Holds one static int shared by every screen in the process; it starts at 0.
 */
package com.sy.lovehome.hepler;

/**
 * 记录从哪个界面跳转到登录界面，登录成功后据此返回
 */
public class DifferentLogin {
	private static int loginNum = 0;

	public static int getLoginNum() {
		return loginNum;
	}

	public static void setLoginNum(int num) {
		loginNum = num;
	}
}
