/*
 * Static helpers that keep small pieces of app state in one private SharedPreferences file named
 * preference_wsy and build server addresses for images, crops and QR codes. Each setter opens that
 * file, writes one key and calls commit(), which writes synchronously. Each getter reads the same
 * key with a fixed default, so a get before any set returns that default. The image helpers share
 * one resource base address: relative names are prefixed with it, and getImgCrop wraps an address
 * in a call to the crop endpoint. initStorage creates GlobalConst.CACHE_DIR and
 * GlobalConst.DIR_TEMP, the folder that getGonggaoFilePath points into.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.selrivo.MyUtil;

public class UtilsMe {

	/**
	 * Creates each of the two directories only when it is absent. mkdir makes just the last path
	 * element, so a missing parent leaves the directory uncreated, and because the return value is
	 * ignored that goes unreported.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static void initStorage() {
		{
			File f = new File(GlobalConst.CACHE_DIR);
			if (!f.exists()) {
				f.mkdir();
			}
		}
		{
			File f = new File(GlobalConst.DIR_TEMP);
			if (!f.exists()) {
				f.mkdir();
			}
		}
	}

	/**
	 * Width and height are stored under separate keys; getScreenW and getScreenH return 0 until
	 * these setters have run.
	 */
	public static void setScreenW(Context context, int nW) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("my_screen_w_", nW);
		editor.commit();
	}

	public static int getScreenW(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		int nW = _pref.getInt("my_screen_w_", 0);
		return nW;
	}

	public static void setScreenH(Context context, int nH) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("my_screen_h_", nH);
		editor.commit();
	}

	public static int getScreenH(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		int nH = _pref.getInt("my_screen_h_", 0);
		return nH;
	}

	/**
	 * Maps 0 to R.string.label_nv and 1 to R.string.label_nan; any other value gives an empty
	 * string rather than a resource.
	 */
	public static String getSex(Context context, int nType) {
		String strRet = "";
		if (nType == 0) {
			strRet = context.getResources().getString(R.string.label_nv);
		} else if (nType == 1) {
			strRet = context.getResources().getString(R.string.label_nan);
		}
		return strRet;
	}

	/**
	 * Unlike getSex, every value gets a label: 1 and 2 map to their own strings, while 0 and any
	 * unknown value such as -1 or 3 fall back to R.string.label_baomi.
	 */
	public static String getMarryState(Context context, int nType) {
		String strRet = "";
		if (nType == 0) {
			strRet = context.getResources().getString(R.string.label_baomi);
		} else if (nType == 1) {
			strRet = context.getResources().getString(R.string.label_danshen);
		} else if (nType == 2) {
			strRet = context.getResources().getString(R.string.label_yihun);
		}else{
			strRet = context.getResources().getString(R.string.label_baomi);
		}
		return strRet;
	}

	/**
	 * Keeps a set of user ids as a JSON array string under one key: the whole array is parsed,
	 * changed in memory and written back. Adding an id that is already present, or removing one
	 * that is absent, leaves the contents unchanged, so each id appears at most once. For a stored
	 * [5,7], adding 7 keeps [5,7] and removing 5 writes [7]. If parsing or any later step throws,
	 * the exception is printed and nothing is written.
	 */
	public static void setMiantimoshiYonghu(Context context, long m_lIdx, boolean bAdd) {
		try {
			SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			if (bAdd) {
				boolean bExist = false;
				for (int i = 0, len = jArrUser.size(); i < len; i++) {
					if (m_lIdx == jArrUser.getLongValue(i)) {
						bExist = true;
						break;
					}
				}
				if (bExist == false) {
					jArrUser.add(m_lIdx);
				}
			} else {
				for (int i = 0, len = jArrUser.size(); i < len; i++) {
					if (m_lIdx == jArrUser.getLongValue(i)) {
						// Removing inside the loop is harmless because of the break right after
						// it. Only the first matching entry is removed, and the add branch never
						// creates a second one.
						jArrUser.remove(i);
						break;
					}
				}
			}
			SharedPreferences.Editor editor = _pref.edit();
			editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Membership test against the array that setMiantimoshiYonghu maintains; an empty or
	 * unparsable list yields false.
	 */
	public static boolean isSetMiantiFalseByUserIdx(Context context, long m_lIdx) {
		boolean bExist = false;
		try {
			SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			for (int i = 0, len = jArrUser.size(); i < len; i++) {
				if (m_lIdx == jArrUser.getLongValue(i)) {
					bExist = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bExist;
	}

	// Relative paths are resolved against the resource server
	public static String getImgUrl(String strFile) {
		int nPos = strFile.indexOf("http://");
		int nPos_ = strFile.indexOf("https://");
		if (nPos < 0 && nPos_ < 0) {
			strFile = String.format("%s%s", "https://api.chatservice.example/YAChatManage/resources/", strFile);
		}
		return strFile;
	}

	public static String getImgCrop(String strImgUrl, int nW, int nH) {
		// A zero width or height leaves the URL unmodified. The source URL is encoded, so its own
		// query string stays inside the url parameter.
		if (nW != 0 && nH != 0) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), nW, nH);
		}
		return strImgUrl;
	}

	/**
	 * GlobalConst.IMG_50, IMG_80, IMG_100, IMG_150 and IMG_200 select square crops with w and h of
	 * 50, 80, 100, 150 and 200. Any other nType returns the URL unchanged and unencoded.
	 */
	public static String getImgCrop(String strImgUrl, int nType) {
		if (nType == GlobalConst.IMG_100) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 100, 100);
		} else if (nType == GlobalConst.IMG_150) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 150, 150);
		} else if (nType == GlobalConst.IMG_200) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 200, 200);
		} else if (nType == GlobalConst.IMG_50) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 50, 50);
		} else if (nType == GlobalConst.IMG_80) {
			strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 80, 80);
		}
		return strImgUrl;
	}

	/**
	 * The login flag defaults to false, so it reads as not logged in until setIsLogin stores a
	 * value.
	 */
	public static boolean isLogin(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		boolean b = _pref.getBoolean("user_is_login", false);
		return b;
	}

	public static void setIsLogin(Context context, boolean bFlag) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean("user_is_login", bFlag);
		editor.commit();
	}

	/**
	 * Count and content are kept per user by appending the userId to a fixed prefix: user 42 uses
	 * the keys pingtai_msg_count42 and pingtai_msg_content42. They default to 0 and to an empty
	 * string.
	 */
	public static int getPinTaiMsgCount(Context context, long userId) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		int count = _pref.getInt("pingtai_msg_count" + userId, 0);
		return count;
	}

	public static void setPinTaiMsgCount(Context context, long userId, int count) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("pingtai_msg_count" + userId, count);
		editor.commit();
	}

	public static String getPinTaiMsgContent(Context context, long userId) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String strVal = _pref.getString("pingtai_msg_content" + userId, "");
		return strVal;
	}

	public static void setPinTaiMsgContent(Context context, long userId, String content) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("pingtai_msg_content" + userId, content);
		editor.commit();
	}

	/**
	 * Builds the fixed photo path for a user under the resource base. With bRefresh set, a ts
	 * parameter carrying MyUtil.getTodayTimestamp() is appended, so the address differs from the
	 * plain one and changes whenever that value changes. The avatar and banner helpers below
	 * follow the same pattern with other folders and file names.
	 */
	public static String getUserImg(long lUserIdx, boolean bRefresh) {
		String strRet = "";
		if (bRefresh == false) {
			strRet = String.format("%suploads/user/%s/photo.png", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			strRet = String.format("%suploads/user/%s/photo.png?ts=%s", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "", timestamp + "");
		}
		return strRet;
	}

	/**
	 * Same plain-or-ts scheme as getUserImg, but under the manager folder with portrait.jpg.
	 */
	public static String getAdminImg(long lAdminIdx, boolean bRefresh) {
		String strRet = "";
		if (bRefresh == false) {
			strRet = String.format("%suploads/manager/%s/portrait.jpg"
					, "https://api.chatservice.example/YAChatManage/resources/", lAdminIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			strRet = String.format(
					"%suploads/manager/%s/portrait.jpg?ts=%s"
					, "https://api.chatservice.example/YAChatManage/resources/"
					, lAdminIdx + ""
					, timestamp + "");
		}
		return strRet;
	}

	/**
	 * Same scheme for the photo_raw.png file in the user's folder.
	 */
	public static String getUserImgRaw(long lUserIdx, boolean bRefresh) {
		String strRet = "";
		if (bRefresh == false) {
			strRet = String.format("%suploads/user/%s/photo_raw.png", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			strRet = String.format("%suploads/user/%s/photo_raw.png?ts=%s", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "", timestamp + "");
		}
		return strRet;
	}

	/**
	 * Relative banner names are placed under uploads/user/<id>/portrait/, while absolute addresses
	 * pass through unchanged, using the same scheme test as getImgUrl.
	 */
	public static String getUserBannerURL(long lUserIdx, String strFilename) {
		if (strFilename.indexOf("http://") < 0 && strFilename.indexOf("https://") < 0) {
			strFilename = String.format("%suploads/user/%s/portrait/%s", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "", strFilename);
		}
		return strFilename;
	}

	/**
	 * Feeds the banner address into the crop endpoint at 750 by 410. Both sizes are non-zero, so
	 * the result is always a crop URL with the banner address encoded inside it.
	 */
	public static String getUserBannerCrop(long lUserIdx, String strFilename) {
		return getImgCrop(getUserBannerURL(lUserIdx, strFilename), 750, 410);
	}

	public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bRefresh) {
		String strRet = "";
		if (bRefresh == false) {
			strRet = String.format("%suploads/user/%s/photo_action.png", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			strRet = String.format("%suploads/user/%s/photo_action.png?ts=%s", "https://api.chatservice.example/YAChatManage/resources/", lUserIdx + "", timestamp + "");
		}
		return strRet;
	}

	/**
	 * nType becomes part of the folder name: group 12 of type 2 maps to uploads/group2/group12.png
	 * under the resource base, plus the ts parameter when refreshing.
	 */
	public static String getGroupImg(long lGroupIdx, int nType, boolean bRefresh) {
		String strRet = "";
		if (bRefresh == false) {
			strRet = String.format("%suploads/group%d/group%s.png", "https://api.chatservice.example/YAChatManage/resources/", nType, lGroupIdx + "");
		} else {
			long timestamp = MyUtil.getTodayTimestamp();
			strRet = String.format("%suploads/group%d/group%s.png?ts=%s", "https://api.chatservice.example/YAChatManage/resources/", nType, lGroupIdx + "", timestamp + "");
		}
		return strRet;
	}

	/**
	 * Joins a fixed platformId with nKind and lIdx as query parameters of the checkQRCodeUrl
	 * endpoint; lIdx is appended as its decimal text.
	 */
	public static String getQrcodeUrl(int nKind, long lIdx) {
		String strUrl = "";
		strUrl = String.format("%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s", "https://api.chatservice.example/YAChatManage/clientAPI/", "41", nKind, lIdx + "");
		return strUrl;
	}

	/**
	 * The current and previous admin ids are kept under separate keys, and both default to 0 when
	 * unset.
	 */
	public static void setPingtaiAdminIdx(Context context, long lIdx) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putLong("pingtai_admin_idx", lIdx);
		editor.commit();
	}

	public static long getPingtaiAdminIdx(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		long b = _pref.getLong("pingtai_admin_idx", 0);
		return b;
	}

	public static void setPingtaiOldAdminIdx(Context context, long lIdx) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putLong("pingtai_old_admin_idx", lIdx);
		editor.commit();
	}

	public static long getPingtaiOldAdminIdx(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		long b = _pref.getLong("pingtai_old_admin_idx", 0);
		return b;
	}

	/**
	 * A null argument is ignored, leaving the previously stored text in place; the getter returns
	 * "{}" when nothing has been stored.
	 */
	public static void setTabInfoJObj(Context context, String strInfo) {
		if(strInfo!=null) {
			SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = _pref.edit();
			editor.putString("tab_info_jsonobj_info", strInfo);
			editor.commit();
		}
	}

	public static String getTabInfoJObj(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String b = _pref.getString("tab_info_jsonobj_info", "{}");
		return b;
	}

	/**
	 * Unlike setTabInfoJObj, this setter has no null check. Its getter defaults to "{}", which
	 * getGonggaoImgUrl treats as having nothing stored.
	 */
	public static void setGonggaoInfoJArr(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("gonggao_info_json_info", strInfo);
		editor.commit();
	}

	public static String getGonggaoInfoJArr(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String b = _pref.getString("gonggao_info_json_info", "{}");
		return b;
	}

	/**
	 * Reads the text stored by setGonggaoInfoJArr, parses it as one JSON object and resolves its
	 * filePath through getImgUrl. An empty or "{}" value returns an empty string. Malformed JSON,
	 * or a missing filePath (getImgUrl then calls indexOf on null), throws, and the empty catch
	 * also turns that into an empty string.
	 */
	public static String getGonggaoImgUrl(Context context) {
		String strGonggaoUrl = "", strJsonInfo = "";
		try {
			strJsonInfo = getGonggaoInfoJArr(context);
			if (strJsonInfo.equals("") == false && strJsonInfo.equals("{}") == false) {
				JSONObject jdata = JSONObject.parseObject(strJsonInfo);
				strGonggaoUrl = getImgUrl(jdata.getString("filePath"));
			}
		} catch (Exception e) {
		}
		return strGonggaoUrl;
	}

	/**
	 * Both file names sit in GlobalConst.DIR_TEMP, which initStorage creates. The path is a plain
	 * concatenation, so DIR_TEMP must carry its own trailing separator.
	 */
	public static String getGonggaoFilePath(boolean bLoading) {
		return bLoading ? String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao_loading.jpg")
				: String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao.jpg");
	}

	/**
	 * The block menu and app data are stored as raw strings. The block menu getter defaults to
	 * "{}" and the app data getter to an empty string.
	 */
	public static void setBlockMenu(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("block_menu_info_json_info", strInfo);
		editor.commit();
	}

	public static String getBlockMenu(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String b = _pref.getString("block_menu_info_json_info", "{}");
		return b;
	}

	public static void setAppData(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("appdata_json_info", strInfo);
		editor.commit();
	}

	public static String getAppData(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String b = _pref.getString("appdata_json_info", "");
		return b;
	}

	public static boolean isBlockUrl(Context context, String strUrl) {
		boolean b = false;
		try {
			String strBlockMenu = getBlockMenu(context);
			// The URL is blocked when it contains one of the ";"-separated entries; empty entries
			// match nothing.
			String[] lstBlockMenu = strBlockMenu.split(";");
			// Entries are trimmed before matching and blank ones are skipped. For a stored "ads;
			// track ;", a URL containing track is blocked, while the trailing empty piece matches
			// nothing. Any exception, such as one from a null strUrl, is printed and reported as
			// not blocked.
			for (int i = 0; i < lstBlockMenu.length; i++) {
				if (lstBlockMenu[i].trim().length() > 0 && strUrl.contains(lstBlockMenu[i].trim())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Three badge counters are kept under separate keys, and each defaults to 0.
	 */
	public static void setXinpengyouBadge(Context context,int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("xinpengyou_badge_cnt" , nCnt);
		editor.commit();
	}

	public static int getXinpengyouBadge(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		int b = _pref.getInt("xinpengyou_badge_cnt", 0);
		return b;
	}

	public static void setPengyouquanBadge(Context context,int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("pengyouquan_badge_cnt" , nCnt);
		editor.commit();
	}

	public static int getPengyouquanBadge(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		int b = _pref.getInt("pengyouquan_badge_cnt", 0);
		return b;
	}

	public static void setFaxianBadge(Context context,int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("faxian_badge_cnt" , nCnt);
		editor.commit();
	}

	public static int getFaxianBadge(Context context) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		int b = _pref.getInt("faxian_badge_cnt", 0);
		return b;
	}

	/**
	 * The language defaults to "zh" until one is stored.
	 */
	public static void setLanguage(Context context, String strInfo){
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("_app_language" , strInfo);
		editor.commit();
	}

	public static String getLanguage(Context context){
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String b = _pref.getString("_app_language" , "zh");
		return b;
	}

	/**
	 * The stored page URL defaults to an empty string.
	 */
	public static void setSouyePageUrl(Context context, String strInfo){
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("souye_page_url" , strInfo);
		editor.commit();
	}

	public static String getSouyePageUrl(Context context){
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE);
		String b = _pref.getString("souye_page_url" , "");
		return b;
	}

}
