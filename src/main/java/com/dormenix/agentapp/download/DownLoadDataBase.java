/*
 * Process-wide store for download records in the download_info table. init must run once with a
 * Context before any other call, since it creates the helper that every query uses. Each method
 * opens the database, runs one statement or query, and closes it again. getDownloadables maps each
 * row into a Downloadable by column position, and insert, update and delete write rows addressed
 * by the record's id.
 */
package com.dormenix.agentapp.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDataBase {
    /**
     * Created eagerly at class load; getInstance always returns this same object.
     */
    private static DownLoadDataBase ourInstance = new DownLoadDataBase();

    private DownLoadDataBaseHelper downLoadDataBaseHelper;

    public static DownLoadDataBase getInstance() {
        return ourInstance;
    }

    private DownLoadDataBase() {
    }

    public void init(Context context) {
        downLoadDataBaseHelper = new DownLoadDataBaseHelper(context);
    }

    public List<Downloadable> getDownloadables() {
        // Returns an empty list when the table has no rows; 10 is only the starting capacity.
        List<Downloadable> downloadInfos = new ArrayList<>(10);

        SQLiteDatabase db = downLoadDataBaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from download_info", null);
        while (cursor.moveToNext()) {
            // Column indexes follow the create-table order in DownLoadDataBaseHelper: 1 id, 2
            // name, 3 url, 4 path, 5 icon, 6 status, 7 start_pos, 8 end_pos, 9 completed_size.
            // Reordering the table's columns would shift every read. id is declared integer, and
            // getString returns its text form.
            Downloadable downloadable = new Downloadable();
            // 第0列是自增的_id
            downloadable.setId(cursor.getString(1));
            downloadable.setName(cursor.getString(2));
            downloadable.setUrl(cursor.getString(3));
            downloadable.setPath(cursor.getString(4));
            downloadable.setIcon(cursor.getString(5));
            downloadable.setStatus(cursor.getInt(6));
            downloadable.setStartPos(cursor.getInt(7));
            downloadable.setEndPos(cursor.getInt(8));
            downloadable.setCompletedSize(cursor.getInt(9));

            downloadInfos.add(downloadable);
        }
        cursor.close();
        // Closing after each call means the next call reopens the database through the helper.
        db.close();
        return downloadInfos;
    }


    public void insertDownloadable(Downloadable downloadable) {
        SQLiteDatabase db = downLoadDataBaseHelper.getWritableDatabase();
        db.beginTransaction();
        // Bind values are matched by position to the nine listed columns; _id is left out so
        // SQLite assigns it.
        db.execSQL("insert into download_info(id, name, url, path, icon, status, start_pos, end_pos, completed_size) " +
                "values (?,?,?,?,?,?,?,?,?)", new Object[]{
                downloadable.getId(), downloadable.getName(), downloadable.getUrl(), downloadable.getPath(),
                downloadable.getIcon(), downloadable.getStatus(), downloadable.getStartPos(),
                downloadable.getEndPos(), downloadable.getCompletedSize()});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void updateDownloadable(Downloadable downloadable) {
        SQLiteDatabase db = downLoadDataBaseHelper.getWritableDatabase();
        db.beginTransaction();
        // id is the last bind argument because it feeds the where clause. The schema does not make
        // id unique, so every row carrying that id is updated.
        db.execSQL("update download_info set name = ?, url = ?, path = ?, icon = ?, status = ?, start_pos = ?, end_pos = ?, completed_size = ? where id = ?",
                new Object[]{downloadable.getName(), downloadable.getUrl(), downloadable.getPath(),
                        downloadable.getIcon(), downloadable.getStatus(), downloadable.getStartPos(),
                        downloadable.getEndPos(), downloadable.getCompletedSize(), downloadable.getId()});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void deleteDownloadable(Downloadable downloadable) {
        SQLiteDatabase db = downLoadDataBaseHelper.getWritableDatabase();
        db.beginTransaction();
        // Likewise removes every row that shares the id.
        db.execSQL("delete from download_info where id = ?", new Object[]{downloadable.getId()});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

}
