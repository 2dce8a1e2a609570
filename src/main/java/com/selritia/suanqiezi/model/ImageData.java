/*
 * Title and image URL pair, held in the DataModel images list.
 */
package com.selritia.suanqiezi.model;

public class ImageData {
	private String title, imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
