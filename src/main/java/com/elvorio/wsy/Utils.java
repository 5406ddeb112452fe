/*
 * Two static helpers: one reads the installed version name, with an empty string on any failure.
 * The other ends a refused session by showing a toast, clearing the login flag and replacing the
 * global user with a new empty UserItem.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.widget.Toast;

import com.elvorio.wsy.items.UserItem;

import org.selrivo.MyGlobal;

public class Utils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Ends the session after the server refused the user with the code result.
	 */
	public static void logout(Context context, String result) {
		// The DONGJIE message is chosen only for an exact match; any other code, null included,
		// gets the relogin message.
		int msg = GlobalConst.RESULT_ERROR_DONGJIE.equals(result) ? R.string.result_error_dongjie : R.string.result_error_relogin;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		UtilsMe.setIsLogin(context, false);
		((MyGlobal) context.getApplicationContext()).user = new UserItem();
	}
}
