/*
 * Robolectric tests of the About Us screen against HTTP servers on the loopback interface. The
 * first test uses the shared server from Start and checks the loading view, the title, the
 * version, the list rows, and which web screen and URL each tapped row opens. The second test uses
 * single-reply servers and a closed port, and checks the toast for each failure and that the list
 * stays empty.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.net.RetrofitUtils;
import org.selrivo.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
	private ApiServer server;
	private HttpServer fixed;

	@After
	public void tearDown() {
		if (server != null) server.stop();
		if (fixed != null) fixed.stop(0);
	}

	@Test
	public void listsTheEntriesAndOpensEachLinkInItsScreen() throws Exception {
		server = Start.startServer();
		AboutUsActivity activity;
		synchronized (server) { // holds the stand-in's answer back
			activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.section_progress).getVisibility());
		}
		// waitForReply runs the main looper until the loading view is hidden, so the reply has
		// been handled before the assertions below.
		assertTrue(Start.waitForReply(activity));
		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("2.11.1", ((TextView) activity.findViewById(R.id.version_code_aboutus_tv)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.detail_us_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("用户协议", ((TextView) list.getChildAt(2).findViewById(R.id.name_aboutusdetail_tv)).getText().toString());

		tapAndCheck(activity, list, 1, WebviewTabPageActivity.class, "https://www.vendor-a.example/weixinpl/mshop/join.php");
		tapAndCheck(activity, list, 2, webviewActivity.class, "http://help.chatshop.example/agreement.html");
	}

	private void tapAndCheck(AboutUsActivity activity, ListView list, int position, Class<? extends webviewActivity> screen, String url) {
		// The click goes straight to the list's item listener. Robolectric records the started
		// intent instead of launching it, so the test builds the screen from that intent itself.
		list.performItemClick(list.getChildAt(position), position, position);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		webviewActivity web = Robolectric.buildActivity(screen, started).setup().get();
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		web.findViewById(R.id.btnBack).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void showsTheErrorOfEachFailedAnswer() throws Exception {
		assertEquals("参数缺失", toastFor(answering("{\"result\":\"-1\",\"msg\":\"参数缺失\"}")));
		// A 200 reply whose body is not JSON exercises the parse-failure message, which differs
		// from the network-failure message below.
		assertEquals("返回内容异常", toastFor(answering("<html>busy</html>")));
		// Binding to port 0 and closing at once leaves a port with no listener, so the connection
		// is refused and onFailure runs.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		assertEquals("网络连接失败，请稍后重试", toastFor("http://127.0.0.1:" + closed.getLocalPort() + "/"));
	}

	private String answering(final String body) throws Exception {
		// Each call replaces the previous server, so only one server listens at a time and
		// tearDown stops the last one.
		if (fixed != null) fixed.stop(0);
		fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		fixed.createContext("/", ex -> {
			byte[] bytes = body.getBytes("UTF-8");
			// The length is the UTF-8 byte count rather than the character count, because the
			// bodies contain multi-byte text.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		fixed.start();
		return "http://127.0.0.1:" + fixed.getAddress().getPort() + "/";
	}

	private String toastFor(String baseUrl) throws Exception {
		// The property must be set before the screen is built, because createApi reads it when the
		// screen creates its service.
		System.setProperty(RetrofitUtils.BASE_URL_SETTING, baseUrl);
		ShadowToast.reset();
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertTrue(Start.waitForReply(activity));
		assertEquals(0, ((ListView) activity.findViewById(R.id.detail_us_lv)).getAdapter().getCount());
		return ShadowToast.getTextOfLatestToast();
	}
}
