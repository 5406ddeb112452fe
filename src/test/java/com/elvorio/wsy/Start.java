package com.elvorio.wsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivo.MyGlobal;
import org.selrivo.net.RetrofitUtils;
import org.selrivo.server.ApiServer;

/**
 * The start: mvn -q test -Dtest=Start -Dscreen=AboutUsActivity (or myQRActivity,
 * wode.MyAlbumActivity). Starts the server stand-in, points the app at it, signs in its first
 * user, opens the screen, prints its visible texts and writes target/&lt;screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the server stand-in and points the app's client API at it. */
	public static ApiServer startServer() throws Exception {
		ApiServer server = new ApiServer(ApiServer.DATA);
		// Every API created after this posts to the test server until the property is changed.
		System.setProperty(RetrofitUtils.BASE_URL_SETTING, server.baseUrl());
		return server;
	}

	public static MyGlobal app() {
		return (MyGlobal) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until done is true, for at most ten seconds. */
	public static boolean waitUntil(Callable<Boolean> done) throws Exception {
		// 500 rounds with a 20 ms sleep come to about ten seconds.
		for (int i = 0; i < 500; i++) {
			// Idling runs queued main-looper tasks, so handler messages from network callbacks are
			// delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Waits until the screen's waiting view is hidden. */
	public static boolean waitForReply(Activity activity) throws Exception {
		final View waiting = activity.findViewById(R.id.section_progress);
		return waitUntil(() -> waiting.getVisibility() != View.VISIBLE);
	}

	/** The URL that the image loader was asked for on view (its key less the "_WxH" size). */
	public static String asked(View view) {
		String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) view);
		return key == null ? null : key.substring(0, key.lastIndexOf('_'));
	}

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "AboutUsActivity");
		ApiServer server = startServer();
		server.signIn(app(), 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName("com.elvorio.wsy." + screen);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		// Screens without a waiting view are captured straight away.
		if (activity.findViewById(R.id.section_progress) != null) {
			waitForReply(activity);
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/" + screen + ".png");
		server.stop();
	}

	private static void printTexts(View view) {
		// Views not shown are skipped along with all their children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
