/*
 * Stores addresses in a local SQLite file with two tables. address holds three fixed slots keyed
 * "1" to "3". history keeps one row per uid, stamped with the time it was saved. Both writers use
 * INSERT OR REPLACE on the primary key, so saving again overwrites a row instead of adding one.
 * The readers return rows as maps with address, xiangaddress, jingdu and weidu keys.
 */
package com.quanevan.dddc.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 常用地址(三个位置)和历史地址,存于SQLite
 */
public class AddressService {
	private Context context;
	private SQLiteOpenHelper helper;

	public AddressService(Context context) {
		this.context = context;
	}

	/** 页面创建前就会构造,所以用到时才打开数据库 */
	private SQLiteDatabase db() {
		if (helper == null) {
			// The helper is created once and reused. getWritableDatabase opens the file on first
			// use, and both tables are created then.
			helper = new SQLiteOpenHelper(context, "address.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE address (slot TEXT PRIMARY KEY, address TEXT, jingdu TEXT, weidu TEXT)");
					db.execSQL("CREATE TABLE history (uid TEXT PRIMARY KEY, address TEXT, xiangaddress TEXT,"
							+ " jingdu TEXT, weidu TEXT, time INTEGER)");
				}

				// With the version fixed at 1 this method is not reached.
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	/**
	 * 三个常用地址,未设置的显示"未设置"
	 */
	public ArrayList<HashMap<String, String>> query() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Always returns exactly three rows in slot order, so list position 0 is slot "1".
		for (String slot : new String[] { "1", "2", "3" }) {
			Cursor c = db().rawQuery("SELECT address, jingdu, weidu FROM address WHERE slot = ?", new String[] { slot });
			boolean set = c.moveToFirst();
			// An unset slot gets the placeholder text and empty coordinates. xiangaddress is
			// always empty for slots.
			list.add(row(set ? c.getString(0) : "未设置", "", set ? c.getString(1) : "", set ? c.getString(2) : ""));
			c.close();
		}
		return list;
	}

	/**
	 * 历史地址,最近的在前
	 */
	public ArrayList<HashMap<String, String>> queryhistory() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor c = db().rawQuery("SELECT uid, address, xiangaddress, jingdu, weidu FROM history ORDER BY time DESC", null);
		while (c.moveToNext()) {
			// History rows also carry uid, the key that save replaces on.
			HashMap<String, String> map = row(c.getString(1), c.getString(2), c.getString(3), c.getString(4));
			map.put("uid", c.getString(0));
			list.add(map);
		}
		c.close();
		return list;
	}

	private HashMap<String, String> row(String address, String xiangaddress, String jingdu, String weidu) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("address", address);
		map.put("xiangaddress", xiangaddress);
		map.put("jingdu", jingdu);
		map.put("weidu", weidu);
		return map;
	}

	/** 设置常用地址slot("1"到"3") */
	public void update(String slot, String address, String jingdu, String weidu) {
		// Setting a slot again replaces its old address.
		db().execSQL("INSERT OR REPLACE INTO address (slot, address, jingdu, weidu) VALUES (?, ?, ?, ?)",
				new Object[] { slot, address, jingdu, weidu });
	}

	/** 保存到历史,同一地点只留最新一条 */
	public void save(String uid, String address, String xiangaddress, String jingdu, String weidu) {
		// Saving a uid again replaces its row and refreshes time, which moves it to the front of
		// queryhistory.
		db().execSQL("INSERT OR REPLACE INTO history (uid, address, xiangaddress, jingdu, weidu, time)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", new Object[] { uid, address, xiangaddress, jingdu, weidu,
				System.currentTimeMillis() });
	}
}
