/*
 * Groups a float score and an int comment count with two lists: images made of ImageData and infos
 * made of Info. The lists are null until set; TeamDataAdapter accepts such a null infos list and
 * shows nothing.
 */
package com.selritia.suanqiezi.model;

import java.util.List;

public class DataModel {
	private float score;
	private int commentCount;
	private List<ImageData> images;
	private List<Info> infos;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<ImageData> getImages() {
		return images;
	}

	public void setImages(List<ImageData> images) {
		this.images = images;
	}

	public List<Info> getInfos() {
		return infos;
	}

	public void setInfos(List<Info> infos) {
		this.infos = infos;
	}
}
