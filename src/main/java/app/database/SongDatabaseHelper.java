/*
 * Opens the app's SQLite database at schema version 1 and defines one tbSong table mapping an
 * auto-incremented row id to a stored song id.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SongDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SMusicProDatabase";

    public SongDatabaseHelper(@Nullable Context context) {
        super(context, SongDatabaseHelper.DATABASE_NAME, null, 1);
    }

    @Override
    public final void onCreate(@NonNull SQLiteDatabase db) {
        Log.d("appdatabase", "oncreate");


        // The id column records insertion order; songId has no uniqueness constraint, so the same
        // song id can be stored more than once.
        @SuppressLint("SQLiteString") String CREATE_TABLE_NAME = "CREATE TABLE " + "tbSong" + " ( " + "id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "songId" + " INTEGER)" + "; ";
        db.execSQL(CREATE_TABLE_NAME);
    }

    @Override
    public final void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved song id before recreating the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "tbSong");
        onCreate(db);
    }
}
