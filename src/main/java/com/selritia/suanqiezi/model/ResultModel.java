/*
 * Generic server reply whose result, status, error and messages fields are all kept as raw strings
 * without any parsing.
 */
package com.selritia.suanqiezi.model;

public class ResultModel {
	private String result, status, error, messages;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}
}
