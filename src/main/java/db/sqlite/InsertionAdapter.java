/*
 * Base for one reusable insert statement. Subclasses bind an entity's values, and insert acquires
 * the shared statement, binds it, runs it and releases it.
 */
package db.sqlite;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertionAdapter extends SharedSQLiteStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, Object entity);

    public final void insert(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            // Runs in finally, so a failing bind or insert still hands the statement back.
            release(statement);
        }
    }
}
