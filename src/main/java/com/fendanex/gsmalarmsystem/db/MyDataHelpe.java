/*
 * Defines the SQLite schema for the app as seven CREATE TABLE statements held in instance strings
 * and run together in onCreate. SQLiteOpenHelper calls onCreate only when the database file does
 * not exist yet, so edits to these strings reach new databases only. Every table has an integer
 * primary key _id. Every table except DB_DEVICE carries username and devicetitle as plain text
 * columns rather than foreign keys.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库 的创建
 *
 */
public class MyDataHelpe extends SQLiteOpenHelper {
	String sqlConfig = "create table DB_DEVICE(_id integer primary key, "
			+ "newtitle text ,newpic blod,oldtitle text,oldpic blod ,isailable integer default 0)";
	
	String sqlUser = "create table user(_id integer primary key, "
			+ "devicetitle text ,username text,devicetel text ,devicepaw text)";

	String sqlAllInfo = "create table deviceKaiGuan(_id integer primary key, "
			+ "username text ,devicetitle text ,dianqi text ,cid text)";

	String sqlYuJingHaoMa = "create table YuJingHaoMa(_id integer primary key, "
			+ "username text ,devicetitle text ,tel text ,isMes text ,position text)";
	
	String sqlDingShiBuCheFang = "create table DingShiBuCheFang (_id integer primary key, "
			+ "username text ,devicetitle text ,bufang text ,chefang text ,xingqi text ,position text)";
	
	String sqlBaoJingDuanXin = "create table BaoJingDuanXin (_id integer primary key, "
			+ "username text ,devicetitle text ,xinXi text ,position text ,status text)";
	
	String sqlFangQuShuXing = "create table FangQuShuXing (_id integer primary key, "
			+ "username text ,devicetitle text ,xinXi text ,isShow text ,isYouXian text ,position text ,status text)";
	
	public MyDataHelpe(Context context, String name, SQLiteDatabase.CursorFactory factory,
                       int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The statements declare no foreign keys, so their order does not matter; an execSQL that
		// fails throws out of onCreate.
		db.execSQL(sqlConfig);
		db.execSQL(sqlAllInfo);
		db.execSQL(sqlUser);
		db.execSQL(sqlYuJingHaoMa);
		db.execSQL(sqlDingShiBuCheFang);
		db.execSQL(sqlBaoJingDuanXin);
		db.execSQL(sqlFangQuShuXing);
		System.out.println("创建成功");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
