/*
 * Plain data holder for one product entry: a team number, image URL, title, date string and status
 * flag, each read and written through its own getter and setter.
 */
package com.selritia.suanqiezi.model;

public class ProductModel {
	private String teamNo, imageUrl, teamTitle, pdate;
	/**
	 * A new instance starts with status true until setStatus changes it.
	 */
	private boolean status = true;

	public String getTeamNo() {
		return teamNo;
	}

	public void setTeamNo(String teamNo) {
		this.teamNo = teamNo;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTeamTitle() {
		return teamTitle;
	}

	public void setTeamTitle(String teamTitle) {
		this.teamTitle = teamTitle;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
