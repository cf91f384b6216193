/*
 * Insert adapter for WorkTag rows. It binds a tag and work spec id into the insert statement
 * below.
 */
package app.worktag;

import app.db.Database;
import app.db.InsertAdapter;
import app.db.sqlite.Statement;

public final class WorkTagInsertAdapter extends InsertAdapter {
    public WorkTagInsertAdapter(Database db) {
        super(db);
    }

    @Override
    public final void bind(Statement statement, Object value) {
        WorkTag item = (WorkTag) value;
        String tag = item.tag;
        // Index 1 is tag and index 2 is work_spec_id, matching the column order in createQuery. A
        // null field binds SQL NULL.
        if (tag == null) {
            statement.bindNull(1);
        }else {
            statement.bindString(tag, 1);
        }

        String workSpecId = item.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(workSpecId, 2);
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing the
        // insert.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }
}
