/*
 * Stateless static helpers for dp conversion, string checks, the start of the day, preferences
 * stored under GlobalConst.PREFERENCE_NAME, file deletion and the login flag.
 */
package org.selrivo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.UtilsMe;

import java.io.File;
import java.util.Calendar;

public class MyUtil {
	/** Preference key of the password remembered at sign-in. */
	public static final String PREF_USER_PASSWORD = "user_password";

	public static int convertDipToPixels(Context context, float dip) {
		// The result is rounded to the nearest pixel: at density 2.0, 20dp gives 40 and 10.3dp
		// gives 20.6, which rounds to 21.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics()));
	}

	public static boolean isValid(String str) {
		// Null, empty and all-whitespace strings are invalid; " a " is valid.
		return str != null && str.trim().length() > 0;
	}

	/**
	 * Milliseconds at the start of today, so the value stays the same all day.
	 */
	public static long getTodayTimestamp() {
		// Uses the device's default time zone, so the same instant can fall on a different day in
		// another zone.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static String readSecurePrefer(Context context, String key) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// A missing key reads as an empty string.
		return _pref.getString(key, "");
	}

	public static boolean DeleteFile(String path) {
		File f = new File(path);
		// Returns false both when the file is absent and when the delete fails.
		return f.exists() && f.delete();
	}

	public static void clearUserPassword(Context context) {
		SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously and returns only after the change is stored.
		_pref.edit().remove(PREF_USER_PASSWORD).commit();
	}

	public static void processFirstLogout(Context context) {
		UtilsMe.setIsLogin(context, false);
	}
}
