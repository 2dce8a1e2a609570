/*
 * Image entry with a full URL, a smaller-image URL and a title; StatementModel and TravelModel
 * hold lists of these.
 */
package com.selritia.suanqiezi.model;

/**
 * 图片
 */
public class Image {
	private String imageUrl, minImageUrl, title;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMinImageUrl() {
		return minImageUrl;
	}

	public void setMinImageUrl(String minImageUrl) {
		this.minImageUrl = minImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
