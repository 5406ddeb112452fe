package com.elvorio.wsy.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.elvorio.wsy.ImageViewActivity;
import com.elvorio.wsy.R;
import com.elvorio.wsy.Start;
import com.elvorio.wsy.UtilsMe;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Start.startServer();
		server.signIn(Start.app(), 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static MyAlbumActivity open() {
		return Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static GridView grid(Activity a) {
		GridView grid = (GridView) a.findViewById(R.id.album_my_album_gv);
		grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 320, 480);
		return grid;
	}

	static void tap(Activity a, int position) {
		GridView grid = grid(a);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void listsTheOwnAlbumAndDeletesTheCheckedImages() throws Exception {
		MyAlbumActivity a = open();
		assertEquals("我的相册（3 张）", text(a, R.id.tvTitle));
		assertEquals(3, grid(a).getCount());
		assertEquals(UtilsMe.getImgCrop(UtilsMe.getUserBannerURL(7, "a2.jpg"), 200), Start.asked(grid(a).getChildAt(1).findViewById(R.id.ivThumb)));

		a.findViewById(R.id.loOption).performClick();
		tap(a, 0);
		tap(a, 2);
		a.findViewById(R.id.addordelete_my_album_bt).performClick();
		assertTrue(Start.waitForReply(a));
		assertEquals("a2.jpg", server.user(0).getString("userImages"));
		assertEquals(1, grid(a).getCount());
		assertEquals(UtilsMe.getImgCrop(UtilsMe.getUserBannerURL(7, "a2.jpg"), 200), Start.asked(grid(a).getChildAt(0).findViewById(R.id.ivThumb)));
		assertEquals("我的相册（1 张）", text(a, R.id.tvTitle));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendAlbumIsReadOnlyAndEmptyAlbumHasNoEditOption() {
		Intent it = new Intent(Start.app(), MyAlbumActivity.class).putExtra("isFromYonghuZhiliao", true)
				.putExtra("userImages", "f1.jpg,,f2.jpg,").putExtra("IT_KEY_IDX", 9L);
		MyAlbumActivity a = Robolectric.buildActivity(MyAlbumActivity.class, it).setup().get();
		assertEquals("好友相册（2 张）", text(a, R.id.tvTitle));
		assertEquals(UtilsMe.getImgCrop(UtilsMe.getUserBannerURL(9, "f1.jpg"), 200), Start.asked(grid(a).getChildAt(0).findViewById(R.id.ivThumb)));
		assertEquals(View.GONE, a.findViewById(R.id.addordelete_my_album_bt).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.loOption).getVisibility());

		Start.app().user.setUserImages("");
		a = open();
		assertEquals("我的相册", text(a, R.id.tvTitle));
		assertEquals(View.VISIBLE, a.findViewById(R.id.nopicture_my_album_ll).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.album_my_album_gv).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.loOption).getVisibility());
	}

	@Test
	public void tapOpensTheViewerWhoseBackReloadsTheAlbum() {
		MyAlbumActivity a = open();
		tap(a, 1);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
		ArrayList<String> urls = new ArrayList<String>();
		for (String name : Arrays.asList("a1.jpg", "a2.jpg", "a3.jpg")) {
			urls.add(UtilsMe.getUserBannerURL(7, name));
		}
		assertEquals(urls, started.getStringArrayListExtra("image_list"));

		ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
		assertEquals("2/3", text(viewer, R.id.tvTitle));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.vpImages);
		pager.setCurrentItem(2);
		assertEquals("3/3", text(viewer, R.id.tvTitle));
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			shown.add(Start.asked(pager.getChildAt(i)));
		}
		assertTrue(shown.contains(urls.get(2)));
		viewer.findViewById(R.id.btnBack).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

		Start.app().user.setUserImages("a3.jpg");
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
		assertEquals(1, grid(a).getCount());
		assertEquals("我的相册（1 张）", text(a, R.id.tvTitle));

		a.findViewById(R.id.btnBack).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void editModeTogglesSelectsAndShowsTheServersRefusal() throws Exception {
		Start.app().user.setUserToken("token-8");
		MyAlbumActivity a = open();
		Button button = (Button) a.findViewById(R.id.addordelete_my_album_bt);
		a.findViewById(R.id.loOption).performClick();
		assertEquals("取消", text(a, R.id.tvRight));
		assertEquals("删除", button.getText().toString());
		assertEquals(R.drawable.btn_red2_back_5, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, grid(a).getChildAt(0).findViewById(R.id.ivCycle).getVisibility());

		button.performClick();
		assertEquals("请选择要删除的图片", ShadowToast.getTextOfLatestToast());
		tap(a, 0);
		View cycle = grid(a).getChildAt(0).findViewById(R.id.ivCycle);
		assertEquals(R.drawable.cycle_choose, shadowOf(((android.widget.ImageView) cycle).getDrawable()).getCreatedFromResId());
		tap(a, 0);
		ShadowToast.reset();
		button.performClick();
		assertEquals("请选择要删除的图片", ShadowToast.getTextOfLatestToast());

		tap(a, 1);
		button.performClick();
		assertTrue(Start.waitForReply(a));
		assertEquals("帐户已冻结", ShadowToast.getTextOfLatestToast());
		assertEquals(3, grid(a).getCount());

		a.findViewById(R.id.loOption).performClick();
		assertEquals("编辑", text(a, R.id.tvRight));
		assertEquals("上传图片", button.getText().toString());
		assertEquals(R.drawable.btn_blue_back_5, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, grid(a).getChildAt(0).findViewById(R.id.ivCycle).getVisibility());
	}
}
