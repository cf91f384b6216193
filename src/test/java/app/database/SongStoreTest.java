/*
 * Checks SongStore on a Robolectric SQLite database. Rows written straight into its table come
 * back from getSongIds() as strings in insertion order, duplicates included, and deleteSong(id)
 * removes every row with that id.
 */
package app.database;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SongStoreTest {

    private static void insert(SongStore store, long songId) {
        // as the trim path stores a new song
        ContentValues values = new ContentValues();
        values.put("songId", songId);
        // Each insert opens the writable database into the store's own field and closes it
        // afterwards, so the store's methods start from a closed connection.
        store.database = store.getWritableDatabase();
        store.database.insert(store.tableName, null, values);
        store.database.close();
    }

    @Test
    public void idsComeBackInInsertionOrderAndDeleteRemovesOnlyTheMatch() {
        SongStore store = new SongStore(RuntimeEnvironment.getApplication());
        insert(store, 42);
        insert(store, 7);
        insert(store, 42);
        insert(store, 9);
        assertEquals(Arrays.asList("42", "7", "42", "9"), store.getSongIds());

        // Both rows with id 42 go, leaving 7 and then 9, and deleting an id that has no row (1000)
        // changes nothing.
        store.deleteSong(42);
        assertEquals(Arrays.asList("7", "9"), store.getSongIds());
        store.deleteSong(1000);
        assertEquals(Arrays.asList("7", "9"), store.getSongIds());
    }
}
