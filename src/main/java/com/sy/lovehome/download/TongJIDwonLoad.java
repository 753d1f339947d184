/*
 * Sends one request through IAppImpl.GetResouceByURL when run and ignores the reply. No handler is
 * given, so the caller gets no result.
 */
package com.sy.lovehome.download;

import com.sy.lovehome.entity.Users;
import com.sy.lovehome.hepler.IAppImpl;

public class TongJIDwonLoad implements Runnable {
	Users user;
	Object[] MethodParm;
	Object[] parms;
	String message = null;
	

	public TongJIDwonLoad(Object[] methodParm, Object[] parms) {
		MethodParm = methodParm;
		this.parms = parms;
	}

	public void run() {
		 IAppImpl.GetResouceByURL(MethodParm, parms);
	 }
	
	
	
}
