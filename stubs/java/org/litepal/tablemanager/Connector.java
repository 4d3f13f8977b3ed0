/*
 * Stand-in for LitePal, which no registry serves: opens (creating) the app's database "ddmail.db".
 * Tables are made on first use by DataSupport from the model's fields.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

	public static final String DB_NAME = "ddmail.db";

	private static SQLiteOpenHelper sHelper;
	private static Context sHelperContext;

	/**
	 * Name and version are fixed here; LitePal reads both from litepal.xml.
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		Context context = LitePalApplication.getContext();
		// A new application (a new test) gets a new helper.
		if (sHelper == null || sHelperContext != context) {
			sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
			sHelperContext = context;
		}
		return sHelper.getWritableDatabase();
	}
}
