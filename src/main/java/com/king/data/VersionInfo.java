/*
 * Plain holder for the version details that VersionParser fills from the server's JSON.
 */
package com.king.data;

/** 服务器上的版本信息：版本号、下载地址和升级说明 */
public class VersionInfo {
	/**
	 * This is the raw version text, never parsed into a number.
	 */
	private String version;
	private String downloadUrl;
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
