/*
 * Travel note: text content, author details, counts, a share URL, and lists of comments and
 * images.
 */
package com.selritia.suanqiezi.model;

import java.util.List;

/**
 * 游记
 */
public class TravelModel {
	/**
	 * praiseCount and both result counts are strings, and the two counts are stored separately
	 * from their lists, so nothing here keeps them equal to the list sizes.
	 */
	private String shareUrl, content, headImageUrl, name, phoneNo, praiseCount, time, travelNoteId, commentResultCount, imageUrlResultCount;
	/**
	 * Each entry is a Comment; the list is null until set.
	 */
	private List<Comment> commentResult;
	/**
	 * Each entry is an Image with full and smaller URLs; the list is null until set.
	 */
	private List<Image> imageUrlResult;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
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

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTravelNoteId() {
		return travelNoteId;
	}

	public void setTravelNoteId(String travelNoteId) {
		this.travelNoteId = travelNoteId;
	}

	public String getCommentResultCount() {
		return commentResultCount;
	}

	public void setCommentResultCount(String commentResultCount) {
		this.commentResultCount = commentResultCount;
	}

	public String getImageUrlResultCount() {
		return imageUrlResultCount;
	}

	public void setImageUrlResultCount(String imageUrlResultCount) {
		this.imageUrlResultCount = imageUrlResultCount;
	}

	public List<Comment> getCommentResult() {
		return commentResult;
	}

	public void setCommentResult(List<Comment> commentResult) {
		this.commentResult = commentResult;
	}

	public List<Image> getImageUrlResult() {
		return imageUrlResult;
	}

	public void setImageUrlResult(List<Image> imageUrlResult) {
		this.imageUrlResult = imageUrlResult;
	}
}
