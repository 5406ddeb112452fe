/*
 * Holds the server base addresses, the timeout, the network result codes and the message tags. It
 * also builds resource addresses by appending paths to server_resource_url. Portrait addresses
 * choose a per-user folder or a group folder bucketed by idx % 1000. They add today's timestamp as
 * the ts parameter only when bChange is true, and leave "ts=" empty otherwise. The image and video
 * helpers derive "_raw" and ".jpg" variants by splitting the path at its last dot, and they return
 * "" for null, blank or extension-less paths.
 */
package org.selrivo.net;

import org.selrivo.MyUtil;

public class NetConfiguration {

	public static final String server_base_url = "https://app.chatshop.example/YAChatManage/";
	public static final String server_api_baseurl = "https://app.chatshop.example/YAChatManage/clientAPI/";
	/**
	 * 20 seconds, in milliseconds.
	 */
	public static final long TIMEOUT = 20*1000;
	public static final String YA_SIGN = "ya_sign";
	public static final String YA_LOCK_KEY = "ya_lock_key";
	public static final int NET_RESULT_OK = 0;
	public static final int NET_RESULT_ERROR_SERVER = 1;
	public static final int NET_RESULT_ERROR_CONTENT = 2;
	/**
	 * Not final, so it can be changed at runtime.
	 */
	public static int VERSION_VALUE = 0;
	public static final String VERSION_NAME = "version";
	public static final String EMOJI_PATH = "images/large/";
	public static boolean DEBUGLOG = true;
	public static final String server_url = "https://app.chatshop.example/";
	public static final String server_resource_url = "https://app.chatshop.example/YAChatManage/resources/";
	public static final String server_resource = "https://app.chatshop.example/YAChatManage/resources/";
	public static final String server_api_url = "https://app.chatshop.example/YAChatManage/clientAPI/";
	public static final String link_url = "https://www.chatshop.example/weixinpl/mshop/";
	public static final String redirect_url = "https://www.chatshop.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";

	/**
	 * chat screen call back tags
	 */
	public static final int PasteRefresh = 500;
	public static final int ShowActionMenu = 501;
	public static final int CloseChatWindow = 502;
	
	/**
	 * upload video tag
	 */
	public static final int UploadChatVideo = 14;
	/**
	 * The 600-range values keep the upload tags apart from the 500-range chat tags.
	 */
	public static final int UploadChatVideoStart = 600;
	public static final int UploadChatVideoProgress = 601;
	public static final int UploadChatVideoCancel = 602;

	
	/**
	 * Any nonzero isGroup takes the group branch. User 42 gives
	 * "uploads/user/42/photo.png?ts=<today>", and group 1234 gives
	 * "uploads/group234/group1234.png?ts=" when bChange is false.
	 */
	public static String getPortraitURL(long idx, int isGroup, boolean bChange, int width, int height) {
		long timeStamp = MyUtil.getTodayTimestamp();
		if (isGroup == 0)
			return server_resource_url+"uploads/user/" + idx + "/photo.png?ts="
					+ (bChange ? timeStamp : "");
		return server_resource_url+"uploads/group" + idx % 1000 + "/group"
				+ idx + ".png?ts=" + (bChange ? timeStamp : "");
	}

	/**
	 * Same as getPortraitURL, except that users get photo_raw.png; group addresses are identical.
	 */
	public static String getLargePortraitURL(long idx, int isGroup,
			boolean bChange, int width, int height) {
		long timeStamp = MyUtil.getTodayTimestamp();
		if (isGroup == 0)
			return server_resource_url+"uploads/user/" + idx
					+ "/photo_raw.png?ts=" + (bChange ? timeStamp : "");
		return server_resource_url+"uploads/group" + idx % 1000 + "/group"
				+ idx + ".png?ts=" + (bChange ? timeStamp : "");
	}
	
	public static String getImageURL(String imagePath) {
		return server_resource_url+imagePath;
	}
	
	/**
	 * Zero width and height ask for the raw variant; a path without an extension then yields only
	 * the resource base address.
	 */
	public static String getPhotoURL(String imagePath, int width, int height) {
		if (width == 0 && height == 0)
			return server_resource_url+getRawImagePath(imagePath);
		return server_resource_url+imagePath;
	}

	/**
	 * get original image name
	 * 
	 * @param imagePath
	 * @return
	 */
	public static String getRawImagePath(String imagePath) {
		// "a/b.png" becomes "a/b_raw.png"; pos < 1 rejects both a path with no dot (-1) and a
		// leading dot such as ".png" (0).
		if (imagePath == null || imagePath.trim().length() == 0)
			return "";
		int pos = imagePath.lastIndexOf(".");
		if (pos < 1)
			return "";
		return imagePath.substring(0, pos) + "_raw"
				+ imagePath.substring(pos);
	}

	public static String getMediaURL(String mediaPath) {
		return server_resource_url+mediaPath;
	}

	/**
	 * "v/x.mp4" gives server_resource_url + "v/x.jpg".
	 */
	public static String getVideoThumbnailURL(String videoPath, int width,
			int height) {
		if (videoPath == null || videoPath.trim().length() == 0)
			return "";
		int pos = videoPath.lastIndexOf(".");
		if (pos < 1)
			return "";
		String localPath = videoPath.substring(0, pos) + ".jpg";
		return server_resource_url+localPath;
	}

	/**
	 * Same ".jpg" derivation as getVideoThumbnailURL, but without the server prefix.
	 */
	public static String getLocalVideoThumbnail(String videoPath){
		if (videoPath == null || videoPath.trim().length() == 0)
			return "";
		int pos = videoPath.lastIndexOf(".");
		if (pos < 1)
			return "";
		String localPath = videoPath.substring(0, pos) + ".jpg";
		return localPath;
	}
	
	/**
	 * get absolute access url
	 * 
	 * @param type
	 *            1 for the client API
	 * @param relativePath
	 * @return absolute url, or "" for any other type
	 */
	public static String getAbsoluteUrl(int type, String relativePath) {
		// Only type 1 is handled; every other type returns "".
		String absoluteUrl = "";
		if (type == 1)
			absoluteUrl = server_api_baseurl + relativePath;
		return absoluteUrl;
	}
}
