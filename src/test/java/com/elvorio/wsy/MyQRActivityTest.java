/*
 * Checks the QR screen for a signed-in user twice. With weixin set, both QR images are requested
 * and sized. After weixin is cleared, its section is hidden and that image is never requested.
 * Image URLs are compared through Start.asked, which returns what the image loader was asked to
 * show.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.selrivo.MyUtil;
import org.selrivo.net.NetConfiguration;
import org.selrivo.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyQRActivityTest {

	@Test
	public void showsTheUserAndTheQrImagesWithAndWithoutWeixin() throws Exception {
		ApiServer server = Start.startServer();
		server.signIn(Start.app(), 0);
		myQRActivity activity = Robolectric.buildActivity(myQRActivity.class).setup().get();
		assertEquals("我的二维码", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("王小明", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
		int size = (int) activity.getResources().getDimension(R.dimen.potraitSize);
		assertEquals(NetConfiguration.getPortraitURL(7, 0, true, size, size), Start.asked(activity.findViewById(R.id.iv_photo)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llWeixin).getVisibility());
		assertEquals(server.user(0).getString("weixinQR"), Start.asked(activity.findViewById(R.id.ivQR1)));
		assertEquals(UtilsMe.getQrcodeUrl(0, 7), Start.asked(activity.findViewById(R.id.ivQR2)));
		// Each QR image is half of the screen width less 40dp: at 1080 pixels and density 3, (1080
		// - 120) / 2 gives 480.
		int side = (Start.app().SCR_WIDTH - MyUtil.convertDipToPixels(activity, 40)) / 2;
		for (int id : new int[] {R.id.ivQR1, R.id.ivQR2}) {
			assertEquals(side, activity.findViewById(id).getLayoutParams().width);
			assertEquals(side, activity.findViewById(id).getLayoutParams().height);
		}
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());

		// The user object on the shared application is changed, so the next screen built reads the
		// empty value.
		Start.app().user.setWeixin("");
		activity = Robolectric.buildActivity(myQRActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.llWeixin).getVisibility());
		assertNull(Start.asked(activity.findViewById(R.id.ivQR1)));
		assertEquals(UtilsMe.getQrcodeUrl(0, 7), Start.asked(activity.findViewById(R.id.ivQR2)));
		server.stop();
	}
}
