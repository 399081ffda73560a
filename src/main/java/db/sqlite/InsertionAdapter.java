package db.sqlite;

import database.SqlStatement;

import androidx.room.h_2;

/**
 * Callers take a statement from acquire() and give it back through release().
 */
public abstract class InsertionAdapter extends SharedStatement {
    public InsertionAdapter(h_2 database) {
        super(database);
    }

    protected abstract void bind(SqlStatement supportSQLiteStatement, Object obj);

    /**
     * The statement goes back in finally, so it is released even when bind or executeInsert
     * throws.
     */
    public final void insert(Object obj) {
        SqlStatement statement = acquire();
        try {
            bind(statement, obj);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
