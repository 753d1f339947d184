// Stand-in for the ChinaPnR payment plug-in's settings (a billing service, not rebuilt): the pay page and phone.
package com.chinapnr.payment2;

import java.io.Serializable;

public class PluginSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String url;
	private final String tel;

	public PluginSetting(String url, String tel) {
		this.url = url;
		this.tel = tel;
	}

	public String getUrl() {
		return url;
	}

	public String getTel() {
		return tel;
	}
}
