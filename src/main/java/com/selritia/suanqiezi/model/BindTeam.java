/*
 * Team returned after a successful bind; MainActivity passes teamNo, teamTitle and pdate to
 * TeamActivity as the teamId, title and date extras.
 */
package com.selritia.suanqiezi.model;

/**
 * 绑定的团队
 */
public class BindTeam {
	private String teamNo, teamTitle, pdate;

	public String getTeamNo() {
		return teamNo;
	}

	public void setTeamNo(String teamNo) {
		this.teamNo = teamNo;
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
}
