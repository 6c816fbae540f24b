/*
 * Plain holder for one order listed in the order hall: its number, work type, name, address and
 * time.
 */
package com.king.data;

/** 抢单大厅的一条订单 */
public class ItemInfo {
	private String number;
	private String workType;
	private String name;
	private String address;
	/**
	 * time has only a setter, so code outside this class can store a time but never read it.
	 */
	private String time;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
