/*
 * Opens download.db and defines its single table: an autoincrement _id key plus the fields of a
 * Downloadable. On any version change, onUpgrade drops the table and recreates it, so raising
 * VERSION discards all stored download records.
 */
package com.dormenix.agentapp.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownLoadDataBaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "download.db";
    public static final int VERSION = 3;

    public DownLoadDataBaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an ordinary column with no unique constraint, separate from the _id key.
        db.execSQL("create table download_info(_id integer primary key autoincrement," +
                " id integer, name text, url text, path text, icon text, status integer," +
                " start_pos integer, end_pos integer, completed_size integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists download_info");
        onCreate(db);
    }
}
