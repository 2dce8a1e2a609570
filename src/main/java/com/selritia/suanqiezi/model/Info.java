/*
 * Title and text pair; TeamDataAdapter shows each one as a row.
 */
package com.selritia.suanqiezi.model;

public class Info {
	private String title, text;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
