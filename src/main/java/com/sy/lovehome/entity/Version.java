/*
 * Result of a version check: the version string, a needupdate flag kept as text, and the address
 * to download the package from.
 */
package com.sy.lovehome.entity;

import java.io.Serializable;

public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	private String downloadAddress;
	/**
	 * The flag is a string, so callers compare its text rather than test a boolean.
	 */
	private String needupdate;
	private String version;

	public String getDownloadAddress() {
		return downloadAddress;
	}

	public void setDownloadAddress(String downloadAddress) {
		this.downloadAddress = downloadAddress;
	}

	public String getNeedupdate() {
		return needupdate;
	}

	public void setNeedupdate(String needupdate) {
		this.needupdate = needupdate;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
