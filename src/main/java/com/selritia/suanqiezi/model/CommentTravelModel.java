/*
 * Reply to posting a travel-note comment: result and error strings plus a commentId, all kept as
 * returned.
 */
package com.selritia.suanqiezi.model;

/**
 * 游记评论结果
 */
public class CommentTravelModel {
	private String result, error, commentId;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
}
