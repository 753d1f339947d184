/*
 * Keeps one Users object in a static field, so any code in the process can set and read it.
 */
package com.sy.lovehome.hepler;

import com.sy.lovehome.entity.Users;

public class TempUser {
	public static Users user;

	public static Users getUser() {
		return user;
	}

	public static void setUser(Users nuser) {
		user = nuser;
	}
	
}
