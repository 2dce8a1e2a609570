/*
 * Three URL strings carried inside UserModel, read and written through plain getters and setters.
 */
package com.selritia.suanqiezi.model;

public class ControlUrls {
	private String url1, url2, url3;

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}
}
