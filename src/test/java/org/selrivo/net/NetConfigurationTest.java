package org.selrivo.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.selrivo.MyUtil;

public class NetConfigurationTest {
	private static final String RES = NetConfiguration.server_resource_url;

	@Test
	public void portraitUrls() {
		long today = MyUtil.getTodayTimestamp();
		assertEquals(RES + "uploads/user/7/photo.png?ts=" + today, NetConfiguration.getPortraitURL(7, 0, true, 64, 64));
		assertEquals(RES + "uploads/user/7/photo.png?ts=", NetConfiguration.getPortraitURL(7, 0, false, 64, 64));
		assertEquals(RES + "uploads/group345/group12345.png?ts=" + today, NetConfiguration.getPortraitURL(12345, 1, true, 64, 64));
	}

	@Test
	public void rawImageAndVideoThumbnailPaths() {
		assertEquals("a/b_raw.jpg", NetConfiguration.getRawImagePath("a/b.jpg"));
		assertEquals(RES + "v/1.jpg", NetConfiguration.getVideoThumbnailURL("v/1.mp4", 0, 0));
		assertEquals("/s/1.jpg", NetConfiguration.getLocalVideoThumbnail("/s/1.mp4"));
		for (String bad : new String[] {null, " ", "noext", ".mp4"}) {
			assertEquals("", NetConfiguration.getRawImagePath(bad));
			assertEquals("", NetConfiguration.getVideoThumbnailURL(bad, 0, 0));
			assertEquals("", NetConfiguration.getLocalVideoThumbnail(bad));
		}
	}

	@Test
	public void absoluteUrl() {
		assertEquals(NetConfiguration.server_api_baseurl + "getAboutUs", NetConfiguration.getAbsoluteUrl(1, "getAboutUs"));
		assertEquals("", NetConfiguration.getAbsoluteUrl(2, "getAboutUs"));
	}
}
