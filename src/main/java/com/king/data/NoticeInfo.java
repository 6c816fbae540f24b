/*
 * Plain holder for one notice row. It only stores the strings it is given and hands them back
 * unchanged.
 */
package com.king.data;

/** 消息通知的一行：消息 id、标题、摘要和时间 */
public class NoticeInfo {
	/**
	 * id is kept as a string, exactly as it was set.
	 */
	private String id;
	private String title;
	private String description;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
