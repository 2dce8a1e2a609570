/*
 * Login reply: result and error strings, the token id, and nested Accountinfo and ControlUrls.
 * DemoApplication keeps it through setUser, and MainActivity reads tokenid from it when sending a
 * scan request.
 */
package com.selritia.suanqiezi.model;

public class UserModel {
	/**
	 * tokenid is passed with later requests, such as the scan request.
	 */
	private String result, error, tokenid;
	/**
	 * Both nested objects are null until set.
	 */
	private Accountinfo accountinfo;
	private ControlUrls controlUrls;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getTokenid() {
		return tokenid;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public Accountinfo getAccountinfo() {
		return accountinfo;
	}

	public void setAccountinfo(Accountinfo accountinfo) {
		this.accountinfo = accountinfo;
	}

	public ControlUrls getControlUrls() {
		return controlUrls;
	}

	public void setControlUrls(ControlUrls controlUrls) {
		this.controlUrls = controlUrls;
	}
}
