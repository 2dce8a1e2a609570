/*
 * Team member location record. Phone number, nickname, bdlat and bdlng are all kept as strings, so
 * callers must parse the last two before using them as numbers.
 */
package com.selritia.suanqiezi.model;

/**
 * 团队成员位置
 */
public class FriendModel {
	private String phoneNo, nickName, bdlat, bdlng;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBdlat() {
		return bdlat;
	}

	public void setBdlat(String bdlat) {
		this.bdlat = bdlat;
	}

	public String getBdlng() {
		return bdlng;
	}

	public void setBdlng(String bdlng) {
		this.bdlng = bdlng;
	}
}
