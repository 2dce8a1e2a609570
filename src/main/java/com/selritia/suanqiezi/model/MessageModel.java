/*
 * Message record. MsgAdapter displays its title, time and content, and MainActivity joins the
 * titles of a list of them into one text block. The sender fields and the link are carried
 * alongside for other code.
 */
package com.selritia.suanqiezi.model;

public class MessageModel {
	private String messageId, title, content, time, senderName, senderPhoneNo, senderRole, link;
	/**
	 * Stored as a plain int; no meaning is given to its values here.
	 */
	private int isreply;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderPhoneNo() {
		return senderPhoneNo;
	}

	public void setSenderPhoneNo(String senderPhoneNo) {
		this.senderPhoneNo = senderPhoneNo;
	}

	public String getSenderRole() {
		return senderRole;
	}

	public void setSenderRole(String senderRole) {
		this.senderRole = senderRole;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getIsreply() {
		return isreply;
	}

	public void setIsreply(int isreply) {
		this.isreply = isreply;
	}
}
