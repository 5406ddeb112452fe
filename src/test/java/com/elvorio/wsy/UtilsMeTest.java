package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivo.MyUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {
	private static final String RES = "https://api.chatservice.example/YAChatManage/resources/";
	private static final String CROP = "https://api.chatservice.example/YAChatManage/clientAPI/getCropImage";
	private final Context ctx = RuntimeEnvironment.getApplication();

	private void store(String key, String value) {
		ctx.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Test
	public void sexAndMarryStateLabels() {
		assertEquals("女", UtilsMe.getSex(ctx, 0));
		assertEquals("男", UtilsMe.getSex(ctx, 1));
		assertEquals("", UtilsMe.getSex(ctx, 2));
		assertEquals("保密", UtilsMe.getMarryState(ctx, 0));
		assertEquals("单身", UtilsMe.getMarryState(ctx, 1));
		assertEquals("已婚", UtilsMe.getMarryState(ctx, 2));
		assertEquals("保密", UtilsMe.getMarryState(ctx, 3));
		assertEquals("保密", UtilsMe.getMarryState(ctx, -1));
	}

	@Test
	public void miantiUserList() {
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(ctx, 5));
		UtilsMe.setMiantimoshiYonghu(ctx, 5, true);
		UtilsMe.setMiantimoshiYonghu(ctx, 5, true);
		UtilsMe.setMiantimoshiYonghu(ctx, 6, true);
		assertEquals("[5,6]", ctx.getSharedPreferences(GlobalConst.PREFERENCE_NAME, 0).getString("_miantiimoshi_user_list", ""));
		UtilsMe.setMiantimoshiYonghu(ctx, 5, false);
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(ctx, 5));
		assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(ctx, 6));
		store("_miantiimoshi_user_list", "{broken");
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(ctx, 6));
	}

	@Test
	public void urlBuilders() {
		assertEquals("https://cdn.example/a.png", UtilsMe.getImgUrl("https://cdn.example/a.png"));
		assertEquals(RES + "uploads/a.png", UtilsMe.getImgUrl("uploads/a.png"));
		for (int size : new int[] {50, 80, 100, 150, 200}) {
			assertEquals(CROP + "?url=u&w=" + size + "&h=" + size, UtilsMe.getImgCrop("u", size));
		}
		assertEquals("u", UtilsMe.getImgCrop("u", GlobalConst.IMG_USER_BANNER));
		assertEquals(CROP + "?url=u&w=30&h=40", UtilsMe.getImgCrop("u", 30, 40));
		assertEquals("u", UtilsMe.getImgCrop("u", 0, 40));
		assertEquals(RES + "uploads/user/7/portrait/a.jpg", UtilsMe.getUserBannerURL(7, "a.jpg"));
		assertEquals("http://cdn.example/a.jpg", UtilsMe.getUserBannerURL(7, "http://cdn.example/a.jpg"));
		assertEquals(CROP + "?url=https%3A%2F%2Fapi.chatservice.example%2FYAChatManage%2Fresources%2Fuploads%2Fuser%2F7%2Fportrait%2Fa.jpg&w=750&h=410", UtilsMe.getUserBannerCrop(7, "a.jpg"));
		assertEquals(RES + "uploads/user/7/photo.png", UtilsMe.getUserImg(7, false));
		assertEquals(RES + "uploads/user/7/photo.png?ts=" + MyUtil.getTodayTimestamp(), UtilsMe.getUserImg(7, true));
		assertEquals(0, MyUtil.getTodayTimestamp() % 1000);
	}

	@Test
	public void blockUrlMatchesTheUrlAgainstEachStoredEntry() {
		assertFalse(UtilsMe.isBlockUrl(ctx, "https://shop.example/mshop/a"));
		UtilsMe.setBlockMenu(ctx, "");
		assertFalse(UtilsMe.isBlockUrl(ctx, "https://shop.example/mshop/a"));
		UtilsMe.setBlockMenu(ctx, "jiushop; mshop");
		assertTrue(UtilsMe.isBlockUrl(ctx, "https://shop.example/mshop/a"));
		assertFalse(UtilsMe.isBlockUrl(ctx, "https://shop.example/news/a"));
	}

	@Test
	public void gonggaoImageUrl() {
		assertEquals("", UtilsMe.getGonggaoImgUrl(ctx));
		UtilsMe.setGonggaoInfoJArr(ctx, "{\"filePath\":\"uploads/g.jpg\"}");
		assertEquals(RES + "uploads/g.jpg", UtilsMe.getGonggaoImgUrl(ctx));
		UtilsMe.setGonggaoInfoJArr(ctx, "{\"filePath\":");
		assertEquals("", UtilsMe.getGonggaoImgUrl(ctx));
		UtilsMe.setGonggaoInfoJArr(ctx, "");
		assertEquals("", UtilsMe.getGonggaoImgUrl(ctx));
	}

	@Test
	public void tabInfoKeepsTheValueBeforeOnNull() {
		assertEquals("{}", UtilsMe.getTabInfoJObj(ctx));
		UtilsMe.setTabInfoJObj(ctx, "{\"tab\":1}");
		UtilsMe.setTabInfoJObj(ctx, null);
		assertEquals("{\"tab\":1}", UtilsMe.getTabInfoJObj(ctx));
	}
}
