/*
 * Stores and reads song ids in the tbSong table through one shared helper, opening a writable
 * database for each call and closing it when the call ends.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class SongStore extends SongDatabaseHelper {
    public static SongStore instance;
    public SQLiteDatabase database;
    public String tableName = "tbSong";

    /**
     * The first call builds the shared instance from its context; later calls return that instance
     * and ignore their argument.
     */
    public static synchronized SongStore getInstance(Context context) {
        SongStore result;
        synchronized (SongStore.class) {
            if (instance == null) {
                instance = new SongStore(context);
            }
            result = instance;
        }
        return result;
    }

    public SongStore(Context context) {
        super(context);
    }


    public final void deleteSong(long songId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Removes every row whose songId equals the argument, duplicates included.
        writableDatabase.delete(this.tableName, "songId ='" + songId + "'", null);
        writableDatabase.close();
    }

    public final ArrayList<String> getSongIds() {
        ArrayList<String> ids = new ArrayList();
        // Ascending id returns song ids in insertion order; an empty table yields an empty list.
        String selectQuery = "SELECT * FROM " + this.tableName + " ORDER BY id ASC";
        this.database = getWritableDatabase();
        Cursor cursor = this.database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The row id is parsed but not used
                Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                // Each songId is returned as its decimal string, so 42 becomes "42".
                ids.add("" + cursor.getLong(cursor.getColumnIndex("songId")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.database.close();
        return ids;
    }
}
