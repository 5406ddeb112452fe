/*
 * Gives every screen the same setup in onCreate: it stores the activity as mContext, casts the
 * application to MyGlobal and builds three image display options. The three options differ only in
 * their placeholders. Subclasses call super.onCreate before loading images, so these fields exist
 * by then. waitingBox is left null here; a subclass must assign it, because showWaitingView and
 * hideWaitingView do nothing while it is null. showImageByLoader passes every image through the
 * shared ImageLoader, which MyGlobal initialises when the app starts.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.selrivo.MyGlobal;

/**
 * Base of the screens: the application, the waiting overlay, image loading and toasts.
 * mContext is null once the screen is destroyed, so late network replies are dropped.
 */
public abstract class MyBaseActivity extends Activity implements View.OnClickListener {
	protected Context mContext;
	protected MyGlobal myglobal;
	protected RelativeLayout waitingBox;
	protected DisplayImageOptions optionsPortrait;
	protected DisplayImageOptions optionsBanner;
	protected DisplayImageOptions optionsNoLoading;
	protected boolean thread_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		myglobal = (MyGlobal) getApplication();
		// The portrait placeholder is shown while loading, for an empty URL and on failure.
		// Results are kept in both the memory cache and the disk cache.
		optionsPortrait = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_portrait)
				.showImageForEmptyUri(R.drawable.default_portrait).showImageOnFail(R.drawable.default_portrait)
				.cacheInMemory(true).cacheOnDisk(true).build();
		optionsBanner = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// This is the banner setup without a loading placeholder, so the view's content is not
		// replaced while the image loads.
		optionsNoLoading = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	protected void onDestroy() {
		mContext = null;
		super.onDestroy();
	}

	public void showWaitingView() {
		if (waitingBox != null) {
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	public void hideWaitingView() {
		if (waitingBox != null) {
			waitingBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows url in imageView; nType 1 loads it fresh each time (QR images change on the server),
	 * 0 keeps it in the caches.
	 */
	public void showImageByLoader(String url, ImageView imageView, DisplayImageOptions options, int nType) {
		if (nType == 1) {
			// cloneFrom keeps the caller's placeholders and changes only the two cache flags. The
			// result is a new options object, so the caller's shared options stay cached for other
			// views.
			options = new DisplayImageOptions.Builder().cloneFrom(options).cacheInMemory(false).cacheOnDisk(false).build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public void setThread_flag(boolean flag) {
		thread_flag = flag;
	}

	public void shortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
