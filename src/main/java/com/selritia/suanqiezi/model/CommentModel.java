/*
 * Comment record for CommentAdapter, which prints star as that many ★ marks next to the time.
 */
package com.selritia.suanqiezi.model;

public class CommentModel {
	private String name, content, time;
	private int star;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
