package org.selrivo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvorio.wsy.GlobalConst;
import com.elvorio.wsy.Start;
import com.elvorio.wsy.UtilsMe;
import com.elvorio.wsy.items.Macro;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.selrivo.MyGlobal;
import org.selrivo.MyUtil;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	private static void assertHasFriendComment(DBAdapter db) {
		for (String table : new String[] {"tb_news", "tb_msg_friend", "tb_msg_group"}) {
			Cursor c = db.FetchAllData(table);
			assertTrue(table, c.getColumnIndex("friendComment") >= 0);
			c.close();
		}
	}

	@Test
	public void theAppsStartLeavesAVersion3DatabaseThatTheQueriesWorkOn() {
		DBAdapter db = new DBAdapter(Start.app()).open();
		assertEquals(3, db.getDB().getVersion());
		assertHasFriendComment(db);

		long id = db.InsertRecord("tb_user", "userPassword", "x");
		assertTrue(db.execRawQuery("UPDATE tb_user SET userIdx = 5 WHERE id = " + id));
		assertFalse(db.execRawQuery("UPDATE tb_missing SET userIdx = 5"));
		Cursor c = db.FetchRequiredData("tb_user", new String[] {"userIdx", "userPassword"});
		assertTrue(c.moveToFirst());
		assertEquals(5, c.getInt(0));
		assertEquals("x", c.getString(1));
		c.close();
		assertTrue(db.DeleteRecord("tb_user", (int) id));
		assertFalse(db.DeleteRecord("tb_user", (int) id));
		c = db.execQuery("SELECT count(*) FROM tb_user");
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(0));
		c.close();
		assertNull(db.execQuery("SELECT * FROM tb_missing"));
		assertNull(db.FetchAllData("tb_missing"));
		db.close();
	}

	@Test
	public void upgradesAVersion1DatabaseToMd5PasswordsAndSignsTheUserOut() throws Exception {
		MyGlobal app = Start.app();
		app.deleteDatabase(Macro.DB_NAME);
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(Macro.DB_NAME), null);
		BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("main.sql")));
		for (String line; (line = in.readLine()) != null;) {
			old.execSQL(line);
		}
		old.execSQL("INSERT INTO tb_user (userIdx, userPassword) VALUES (1, 'secret'), (2, '123456')");
		old.setVersion(1);
		old.close();
		UtilsMe.setIsLogin(app, true);
		app.getSharedPreferences(GlobalConst.PREFERENCE_NAME, 0).edit().putString(MyUtil.PREF_USER_PASSWORD, "secret").commit();

		DBAdapter db = new DBAdapter(app).open();
		assertEquals(3, db.getDB().getVersion());
		assertHasFriendComment(db);
		Cursor c = db.execQuery("SELECT userPassword FROM tb_user ORDER BY userIdx");
		assertTrue(c.moveToNext());
		assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69", c.getString(0));
		assertTrue(c.moveToNext());
		assertEquals("e10adc3949ba59abbe56e057f20f883e", c.getString(0));
		c.close();
		db.close();
		assertFalse(UtilsMe.isLogin(app));
		assertEquals("", MyUtil.readSecurePrefer(app, MyUtil.PREF_USER_PASSWORD));
	}
}
