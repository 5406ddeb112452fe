/*
 * Wraps a writable SQLite database that a nested SQLiteOpenHelper creates or upgrades, and gives
 * callers raw query, insert and delete helpers that build SQL by string concatenation. Callers
 * must call open() before any other method, because mDb and mDbHelper stay null until then, and
 * they call close() when done. A fresh install runs the asset main.sql and then the same upgrade
 * steps that onUpgrade runs. This way new and upgraded databases end with the same columns and the
 * same hashed passwords.
 */
package org.selrivo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvorio.wsy.items.Macro;
import com.elvorio.wsy.items.UserItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.selrivo.DebugLog;
import org.selrivo.MD5Util;
import org.selrivo.MyUtil;

/**
 * Database Adapter
 */
public class DBAdapter {
	private static final String DB_PRIMARY_KEY ="id";
	private final Context mCtx;
	/**
	 * Stays null until open(); it is public, so callers can also run statements on it directly.
	 */
	public SQLiteDatabase mDb;
	private DBHelper mDbHelper;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new values, so each step
	 * in between needs its own case there.
	 */
	private static final int DB_VERSION = 3;

	public DBAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * getWritableDatabase runs onCreate or onUpgrade on first use, so the schema is ready when
	 * this returns; returning this allows new DBAdapter(ctx).open() in one expression.
	 */
	public DBAdapter open() {
		DebugLog.i("db:open");
		mDbHelper = new DBHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public SQLiteDatabase getDB() {
		return mDb;
	}

	/**
	 * Throws NullPointerException if open() was never called, because mDbHelper is still null.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Returns null instead of throwing when the query fails, for example on an unknown table, so
	 * callers must check the result for null.
	 */
	public Cursor FetchAllData(String tblName) {
		Cursor c = null;
		String strQuery = "SELECT * FROM " + tblName;
		try {
			c = mDb.rawQuery(strQuery, null);
		} catch (Exception e) {
			
		}
		return c;
	}

	/**
	 * fields must not be empty: {"id","name"} builds "id,name," and trims it to "id,name", but an
	 * empty array leaves "" and substring(0, -1) throws.
	 */
	public Cursor FetchRequiredData(String tblName, String[] fields) {
		String tmpCol = "";

		// ----- Prepare comma separated column string -----
		for (int i = 0; i < fields.length; i++) {
			tmpCol = tmpCol + fields[i] + ",";
		}

		// ----- Remove last comma from string -----
		tmpCol = tmpCol.substring(0, tmpCol.length() - 1);

		String strQuery = "SELECT " + tmpCol + " FROM " + tblName;
		Cursor c = mDb.rawQuery(strQuery, null);
		return c;
	}

	/**
	 * Inserts a row with one column set and returns the new row id, or -1 if SQLiteDatabase.insert
	 * fails.
	 */
	public long InsertRecord(String tblName, String fieldName, String value) {
		ContentValues cv = new ContentValues();
		cv.put(fieldName, value);
		return mDb.insert(tblName, null, cv);
	}

	/**
	 * True only when a row whose id column equals rowID was removed.
	 */
	public boolean DeleteRecord(String tblName, int rowID) {
		return mDb.delete(tblName, DB_PRIMARY_KEY+"=" + Integer.toString(rowID),
				null) > 0;
	}

	public Cursor execQuery(String strQuery) {
		Cursor c = null;
		try {
			c = mDb.rawQuery(strQuery, null);
		} catch (Exception e) {
		}
		return c;
	}

	/**
	 * For statements with no result set; any exception becomes false.
	 */
	public boolean execRawQuery(String strQuery) {
		try {
			mDb.execSQL(strQuery);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context) {
			super(context, Macro.DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// main.sql must not already define friendComment, or the ALTER statements in
			// upgradeToVersion2 fail during creation.
			executeAssetsSQL(db, "main.sql");
			upgradeToVersion2(db);
			upgradeToVersion3(db);
		}

		/**
		 * Each line of the asset is run as one whole statement. Any failure is rethrown as
		 * RuntimeException before setTransactionSuccessful, so endTransaction in finally rolls
		 * back every line.
		 */
		public void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
			long time1 = System.currentTimeMillis();
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(mCtx.getAssets()
						.open(schemaName)));
				db.beginTransaction();
				// each line of the asset is one SQL statement
				for (String line; (line = in.readLine()) != null;) {
					db.execSQL(line);
				}
				
				db.setTransactionSuccessful();
				DebugLog.i("db:success1");
			} catch (Exception e) {
				DebugLog.e(e.toString());
				throw new RuntimeException(e);
			} finally {
				DebugLog.i("db:success2");
				time1 = System.currentTimeMillis() - time1;
				DebugLog.i("db:time " + time1);
				try {
					if (in != null)
						in.close();
					if(db!=null)
						db.endTransaction();
				} catch (IOException e) {
					DebugLog.e(e.toString());
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			DebugLog.i("db:onUpgrade");
			// Runs each step from oldVersion up to newVersion - 1: going from 1 to 3 runs case 1
			// and then case 2, and going from 2 to 3 runs only case 2.
			for (int i = oldVersion; i < newVersion; i++) {
				switch (i) {
				case 1:
					upgradeToVersion2(db);
					break;
				case 2:
					upgradeToVersion3(db);
				}
			}
		}

		/**
		 * 为 tb_news、tb_msg_friend、tb_msg_group 增加 friendComment 字段
		 * @param db
		 */
		private void upgradeToVersion2(SQLiteDatabase db){
			String alterNews = "ALTER TABLE tb_news ADD COLUMN friendComment VARCHAR";
			db.execSQL(alterNews);
			String alterFriend = "ALTER TABLE tb_msg_friend ADD COLUMN friendComment VARCHAR";
			db.execSQL(alterFriend);
			String alterGroup = "ALTER TABLE tb_msg_group ADD COLUMN friendComment VARCHAR";
			db.execSQL(alterGroup);
		}

		/**
		 * 將已保存的用戶密碼轉換為MD5值
		 * @param db
		 */
		private void upgradeToVersion3(SQLiteDatabase db){
			MyUtil.clearUserPassword(mCtx);
			MyUtil.processFirstLogout(mCtx);
			Cursor c = db.rawQuery("select * FROM tb_user" , null);
			if(c!=null && c.getCount()>0){
				List<UserItem> userList = new ArrayList<UserItem>();
				try {
					// All rows are read and the cursor is closed before any UPDATE runs, so no
					// update runs while the cursor over tb_user is still open.
					while(c.moveToNext()){
						UserItem item = new UserItem();
						item.setUserIdx(c.getInt(c.getColumnIndex("userIdx")));
						item.setUserPassword(MD5Util.MD5LC(c.getString(c.getColumnIndex("userPassword"))));
						userList.add(item);
					}
				} finally {
					c.close();
				}
				int len = userList.size();
				for(int i=0;i<len;i++){
					UserItem item = userList.get(i);
					// Overwrites each stored password with its MD5LC value, matched by userIdx.
					String updatePassword = "UPDATE tb_user set userPassword = '"+item.getUserPassword() + "' WHERE userIdx = " + (int) item.getUserIdx();
					db.execSQL(updatePassword);
				}
			}else{
				if(c!=null)
					c.close();
			}
		}
	}
}
