/*
 * Room-style DAO that reads tags for a work spec. It binds the id into a pooled query, runs it on
 * the database and copies the single column into a list.
 */
package app.worktag;

import android.database.Cursor;

import java.util.ArrayList;

import app.db.Database;
import app.db.Query;

public final class WorkTagDaoImpl implements WorkTagDao {
    public final Database __db;
    public final WorkTagInsertAdapter __insertAdapterOfWorkTag;

    public WorkTagDaoImpl(Database __db) {
        this.__db = __db;
        this.__insertAdapterOfWorkTag = new WorkTagInsertAdapter(__db);
    }

    @Override
    public ArrayList<String> getTags(String workSpecId) {
        final String _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?";
        // Acquired with one argument slot and released in the finally block.
        final Query _statement = Query.acquire(_sql, 1);
        // A null id binds SQL NULL, and work_spec_id=NULL matches no rows, so the result is empty.
        if (workSpecId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(workSpecId, 1);
        }
        __db.assertQueryAllowed();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Sized to the row count to avoid regrowth. DISTINCT removes duplicate tags.
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both close even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
