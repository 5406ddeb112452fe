/*
 * Plain holder for the signed-in user's fields, with one getter and one setter each and no checks.
 * Every string starts empty and the id starts at 0. A new instance, such as the one Utils.logout
 * installs, therefore returns empty strings and 0 rather than null.
 */
package com.elvorio.wsy.items;

/**
 * The signed-in user.
 */
public class UserItem {
	private long userIdx = 0;
	private String userPassword = "";
	private String userToken = "";
	private String userName = "";
	private String userImages = "";
	private String weixin = "";
	/**
	 * In the QR screen test, setting weixin to an empty string hides the weixin section.
	 */
	private String weixinQR = "";

	public long getUserIdx() {
		return userIdx;
	}

	public void setUserIdx(long userIdx) {
		this.userIdx = userIdx;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImages() {
		return userImages;
	}

	public void setUserImages(String userImages) {
		this.userImages = userImages;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getWeixinQR() {
		return weixinQR;
	}

	public void setWeixinQR(String weixinQR) {
		this.weixinQR = weixinQR;
	}
}
