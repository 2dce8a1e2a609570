/*
 * Statement record with seven string fields and a list of attached images.
 */
package com.selritia.suanqiezi.model;

import java.util.List;

/**
 * 述车单
 */
public class StatementModel {
	/**
	 * money and time are strings; any arithmetic or date handling requires the caller to parse
	 * them first.
	 */
	private String id, item, location, money, person, remark, time;
	/**
	 * Null until set, so readers must check before iterating.
	 */
	private List<Image> images;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}
}
