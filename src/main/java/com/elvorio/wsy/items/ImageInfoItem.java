package com.elvorio.wsy.items;

/**
 * One album image: its stored name and whether it is checked in edit mode.
 */
public class ImageInfoItem {
	public String Url = "";
	/**
	 * Url starts empty rather than null, and nothing is checked when edit mode opens.
	 */
	public boolean ifCheck = false;
}
