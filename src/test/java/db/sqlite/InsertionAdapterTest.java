/*
 * Tests InsertionAdapter against an in-memory Room database holding one Node table. The anonymous
 * adapter supplies the INSERT text and binds each entity. It also records each statement it is
 * handed, compared by identity. This shows that every insert goes through one compiled statement,
 * even after a constraint failure or a wrong entity type, and that such failures do not block
 * later inserts.
 */
package db.sqlite;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsertionAdapterTest {
    @Entity
    public static class Node {
        @PrimaryKey
        public long id;
        public String name;
    }

    @Database(entities = Node.class, version = 1, exportSchema = false)
    public abstract static class NodeDatabase extends RoomDatabase {
    }

    /**
     * Main-thread queries are allowed so the test can query on its own thread without Room's check
     * throwing.
     */
    private final NodeDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
            NodeDatabase.class).allowMainThreadQueries().build();
    /**
     * Identity comparison counts a reused statement once, whatever its equals does.
     */
    private final Set<SupportSQLiteStatement> statements = Collections.newSetFromMap(new IdentityHashMap<>());
    private final InsertionAdapter adapter = new InsertionAdapter(database) {
        @Override
        protected String createQuery() {
            return "INSERT INTO Node (id, name) VALUES (?, ?)";
        }

        @Override
        protected void bind(SupportSQLiteStatement statement, Object obj) {
            statements.add(statement);
            // The cast makes a non-Node entity throw ClassCastException while binding.
            statement.bindLong(1, ((Node) obj).id);
            statement.bindString(2, ((Node) obj).name);
        }
    };

    private static Node node(long id, String name) {
        Node node = new Node();
        node.id = id;
        node.name = name;
        return node;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor once the names are read.
        try (Cursor cursor = database.query("SELECT name FROM Node ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @After
    public void close() {
        // Each test gets a fresh database, so the previous one is closed.
        database.close();
    }

    @Test
    public void entitiesGoThroughOneSharedStatement() {
        adapter.insert(node(1, "Berlin"));
        adapter.insert(node(2, "Paris"));
        assertEquals(List.of("Berlin", "Paris"), names());
        assertEquals(1, statements.size());
    }

    @Test
    public void failedInsertStillReleasesTheStatement() {
        adapter.insert(node(1, "Berlin"));
        // Reusing primary key 1 violates the key constraint.
        assertThrows(SQLiteConstraintException.class, () -> adapter.insert(node(1, "Again")));
        // This fails inside bind, before the statement executes.
        assertThrows(ClassCastException.class, () -> adapter.insert("not a node"));
        adapter.insert(node(3, "Tokyo"));
        // Neither failed insert left a row, and the later insert still succeeded.
        assertEquals(List.of("Berlin", "Tokyo"), names());
        // After both failures the same single statement was still handed out.
        assertEquals(1, statements.size());
    }
}
