/*
 * Shares one static SQLite handle to config.db: open lazily creates it through MyDataHelpe, and
 * close releases it for every holder.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBUtils {
    private static MyDataHelpe myDataHelpe;
    private static SQLiteDatabase myDatabase;
    private static String db_name = "config.db";
    private static int version = 1;

    public DBUtils(Context context) {
    }

    public static void open(Context context) {
        // Created once and kept after close, so later calls reuse the helper built with the first
        // Context.
        if (myDataHelpe == null) {
            myDataHelpe = new MyDataHelpe(context, db_name, null, version);
        }
        if (myDatabase == null) {
            // Fall back to a read-only handle if the database cannot be opened for writing
            try {
                myDatabase = myDataHelpe.getWritableDatabase();
            } catch (Exception e) {
                myDatabase = myDataHelpe.getReadableDatabase();
            }
        }
    }

    public static void close() {
        if (myDatabase != null) {
            myDatabase.close();
            // Clearing the field lets the next open call obtain a fresh handle.
            myDatabase = null;
        }
    }
}
