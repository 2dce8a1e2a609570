/*
 * Itinerary entry whose title, time and content fill one TeamJourneyAdapter row.
 */
package com.selritia.suanqiezi.model;

public class JourneyModel {
	private String title, content, time;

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
}
