/*
 * Travel-note comment record: id, content, commenter name, phone number and time, all stored as
 * unparsed strings. TravelModel holds a list of these in commentResult.
 */
package com.selritia.suanqiezi.model;

/**
 * 游记评论
 */
public class Comment {
	private String commentId, content, name, phoneNo, time;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
