/*
 * Account profile record: nine string fields and an int sex, held inside UserModel and read or
 * written through plain getters and setters.
 */
package com.selritia.suanqiezi.model;

public class Accountinfo {
	private String username, nickname, mobile, fsign, signature, job, uid, company, email;
	/**
	 * Any int is accepted; nothing here maps its values to meanings.
	 */
	private int sex;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFsign() {
		return fsign;
	}

	public void setFsign(String fsign) {
		this.fsign = fsign;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
