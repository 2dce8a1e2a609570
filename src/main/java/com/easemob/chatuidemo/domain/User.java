/*
 * Friend record holding a username, nick and header, the three columns that UserDao saves per row.
 */
package com.easemob.chatuidemo.domain;

/**
 * 好友
 */
public class User {
	private String username, nick, header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
