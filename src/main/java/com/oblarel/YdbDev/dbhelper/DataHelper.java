package com.oblarel.YdbDev.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 页面用的本地数据库，表由页面自己的SQL建
public class DataHelper extends SQLiteOpenHelper {

	public DataHelper(Context context) {
		super(context, "page.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean tabIsExist(String table) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"select count(*) from sqlite_master where type='table' and name=?", new String[] { table });
		cursor.moveToFirst();
		boolean exist = cursor.getInt(0) > 0;
		cursor.close();
		return exist;
	}

	public boolean executeSQL(String sql) {
		try {
			getWritableDatabase().execSQL(sql);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 查询结果转成JSON数组字符串，出错为 null
	public String readSqlInfo(String sql, String[] args) {
		try {
			Cursor cursor = getReadableDatabase().rawQuery(sql, args);
			List<Map<String, Object>> rows = new ArrayList<>();
			while (cursor.moveToNext()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_INTEGER:
						row.put(cursor.getColumnName(i), cursor.getLong(i));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						row.put(cursor.getColumnName(i), cursor.getDouble(i));
						break;
					default:
						row.put(cursor.getColumnName(i), cursor.getString(i));
					}
				}
				rows.add(row);
			}
			cursor.close();
			return HashmapToJson.toJson(rows);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
