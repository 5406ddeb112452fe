package org.selrivo;

import android.app.Application;

import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.UtilsMe;
import com.elvorio.wsy.items.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.selrivo.db.DBAdapter;

/**
 * The application: holds the signed-in user and the screen width, and prepares storage, image
 * loading and the local database at start.
 */
public class MyGlobal extends Application {
	public UserItem user = new UserItem();
	public int SCR_WIDTH = 0;
	public static String temp_path = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Read once at start.
		SCR_WIDTH = getResources().getDisplayMetrics().widthPixels;
		UtilsMe.initStorage();
		temp_path = GlobalConst.DIR_TEMP;
		// Must run before any screen calls displayImage; ImageLoader refuses to display before
		// init.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new DBAdapter(this).open().close();
	}
}
