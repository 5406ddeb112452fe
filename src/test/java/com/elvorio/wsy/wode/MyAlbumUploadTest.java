package com.elvorio.wsy.wode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvorio.wsy.ActionSheet2Activity;
import com.elvorio.wsy.R;
import com.elvorio.wsy.Start;
import com.elvorio.wsy.UtilsMe;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumUploadTest {
	private ApiServer server;
	private MyAlbumActivity album;

	@Before
	public void setUp() throws Exception {
		server = Start.startServer();
		server.signIn(Start.app(), 0);
		album = MyAlbumActivityTest.open();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps the add button and the action sheet's button at index; returns what the album starts then. */
	private Intent choose(int index) {
		album.findViewById(R.id.addordelete_my_album_bt).performClick();
		Intent sheetIntent = shadowOf(album).getNextStartedActivity();
		ActionSheet2Activity sheet = Robolectric.buildActivity(ActionSheet2Activity.class, sheetIntent).setup().get();
		LinearLayout actions = (LinearLayout) sheet.findViewById(R.id.llActions);
		assertEquals("拍照", ((Button) actions.getChildAt(0)).getText().toString());
		assertEquals("从手机相册选择", ((Button) actions.getChildAt(1)).getText().toString());
		if (index < 0) {
			sheet.findViewById(R.id.btnCancel).performClick();
		} else {
			actions.getChildAt(index).performClick();
		}
		ShadowActivity shadowSheet = shadowOf(sheet);
		shadowOf(album).receiveResult(sheetIntent, shadowSheet.getResultCode(), shadowSheet.getResultIntent());
		return shadowOf(album).getNextStartedActivity();
	}

	private void grant(String permission) {
		assertEquals(permission, shadowOf(album).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(Start.app()).grantPermissions(permission);
		album.onRequestPermissionsResult(10, new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
	}

	/** Takes a photo of the given bytes with the camera the album started, and waits for the toast. */
	private String photo(Intent camera, byte[] bytes) throws Exception {
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = Start.app().getContentResolver().openOutputStream(output)) {
			out.write(bytes);
		}
		ShadowToast.reset();
		shadowOf(album).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertTrue(Start.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}

	private String[] images() {
		return Start.app().user.getUserImages().split(",");
	}

	@Test
	public void uploadsACameraPhotoAndGalleryPicksInFront() throws Exception {
		choose(0);
		grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		grant(Manifest.permission.CAMERA);
		Intent camera;
		do {
			camera = shadowOf(album).getNextStartedActivity();
		} while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
		assertEquals("上传成功", photo(camera, new byte[] {1, 2, 3}));
		String photoName = images()[0];
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(server.uploaded(photoName).toPath()));
		assertEquals("我的相册（4 张）", MyAlbumActivityTest.text(album, R.id.tvTitle));

		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		for (String name : new String[] {"a", "b", "c"}) {
			Files.write(new File(dir, name + ".jpg").toPath(), name.getBytes());
		}
		Intent pick = choose(1);
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
		ListView list = (ListView) ((LinearLayout) ((android.view.ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(3, list.getCount());
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 1, 1);
		((LinearLayout) list.getParent()).getChildAt(1).performClick();
		ShadowToast.reset();
		shadowOf(album).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertTrue(Start.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		String[] images = images();
		assertEquals(6, images.length);
		assertEquals("c", new String(Files.readAllBytes(server.uploaded(images[0]).toPath())));
		assertEquals("a", new String(Files.readAllBytes(server.uploaded(images[1]).toPath())));
		assertEquals(photoName, images[2]);
		assertEquals(6, MyAlbumActivityTest.grid(album).getCount());
		assertEquals(server.user(0).getString("userImages"), Start.app().user.getUserImages());
	}

	@Test
	public void galleryBatchIgnoresAnEmptyResultStartsCleanAndGoesOnPastARefusedPick() throws Exception {
		shadowOf(album).receiveResult(choose(1), Activity.RESULT_OK, new Intent());
		assertEquals(3, images().length);

		File good = new File(Environment.getExternalStorageDirectory(), "good.jpg");
		File empty = new File(Environment.getExternalStorageDirectory(), "empty.jpg");
		Files.write(good.toPath(), "g".getBytes());
		Files.write(empty.toPath(), new byte[0]);
		shadowOf(Start.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		assertEquals("图片上传失败", photo(choose(0), new byte[0]));
		Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(good.getPath())));
		ShadowToast.reset();
		shadowOf(album).receiveResult(choose(1), Activity.RESULT_OK, picked);
		assertTrue(Start.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		picked.putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(good.getPath(), empty.getPath())));
		shadowOf(album).receiveResult(choose(1), Activity.RESULT_OK, picked);
		assertTrue(Start.waitUntil(() -> "部分图片上传失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(5, images().length);
		assertEquals("g", new String(Files.readAllBytes(server.uploaded(images()[0]).toPath())));
	}

	@Test
	public void refusesPast200AndShowsEachUploadError() throws Exception {
		StringBuilder many = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			many.append("p").append(i).append(".jpg,");
		}
		Start.app().user.setUserImages(many.toString());
		MyAlbumActivity full = MyAlbumActivityTest.open();
		full.findViewById(R.id.addordelete_my_album_bt).performClick();
		assertEquals("相册最多只能保存200张图片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(full).getNextStartedActivity());

		Start.app().user.setUserImages("a1.jpg");
		assertNull(choose(-1));

		shadowOf(Start.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		assertEquals("图片上传失败", photo(choose(0), new byte[0]));
		Start.app().user.setUserToken("");
		assertEquals("参数缺失", photo(choose(0), new byte[] {1}));
		Start.app().user.setUserToken("token-unknown");
		assertEquals("登录已失效，请重新登录", photo(choose(0), new byte[] {1}));
		assertFalse(UtilsMe.isLogin(Start.app()));
		assertEquals("", Start.app().user.getUserToken());
		assertEquals("a1.jpg,a2.jpg,a3.jpg", server.user(0).getString("userImages"));
	}
}
