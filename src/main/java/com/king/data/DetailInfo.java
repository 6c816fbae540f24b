/*
 * Plain holder for one entry in the worker's own order list. It only carries values between
 * whoever fills it and the list that shows it.
 */
package com.king.data;

/** 我的订单的一条记录；buttonVisibility 是按钮的 View 可见性 */
public class DetailInfo {
	private String number;
	private String name;
	private String area;
	private String address;
	private String phone;
	/**
	 * grabTime and time are kept as two separate strings, in whatever text form they were set.
	 */
	private String grabTime;
	private String time;
	/**
	 * dateLabel has a setter but no getter, so nothing can read it back through this class.
	 */
	private String dateLabel;
	/**
	 * This is set through setButtonVisibility and is meant to be passed straight to
	 * View.setVisibility.
	 */
	private int buttonVisibility;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGrabTime() {
		return grabTime;
	}

	public void setGrabTime(String grabTime) {
		this.grabTime = grabTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setDateLabel(String dateLabel) {
		this.dateLabel = dateLabel;
	}

	public int getButtonVisibility() {
		return buttonVisibility;
	}

	public void setButtonVisibility(int buttonVisibility) {
		this.buttonVisibility = buttonVisibility;
	}
}
