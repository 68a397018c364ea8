/*
 * Opens config.db through SQLiteOpenHelper and builds the DB_DEVICE table when the file is first
 * created; a version change leaves the schema as it is.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataHelpe extends SQLiteOpenHelper {
    /**
     * Run only by onCreate; isailable starts at 0 for every new row.
     */
    String sqlCourier = "create table DB_DEVICE(_id integer primary key, newtitle text ,newpic blod,oldtitle text,oldpic blod ,isailable integer default 0)";

    public MyDataHelpe(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(this.sqlCourier);
        System.out.println("创建成功");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
