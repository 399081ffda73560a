/*
 * Tests RoomSQLiteQuery, which holds SQL with typed bound arguments and replays them into a
 * program. Released queries go into a static pool keyed by capacity. acquire reuses the smallest
 * pooled query that is large enough. The program is a dynamic proxy that records each call's
 * method name and arguments.
 */
package db.sqlite;

import static org.junit.Assert.*;

import androidx.sqlite.db.SupportSQLiteProgram;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RoomSQLiteQueryTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * The conditional returns null either way, which suits the program's methods whatever add
     * returns.
     */
    private final SupportSQLiteProgram program = (SupportSQLiteProgram) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SupportSQLiteProgram.class},
            (proxy, method, args) -> calls.add(method.getName() + Arrays.deepToString(args)) ? null : null);

    @Before
    public void emptyPool() {
        // The pool is static and shared with every other test.
        synchronized (RoomSQLiteQuery.queryPool) {
            RoomSQLiteQuery.queryPool.clear();
        }
    }

    @Test
    public void boundArgumentsAreReplayedByType() {
        // An argument count of 5 means indices 1 to 5 are replayed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM node WHERE a=? AND b=? AND c=? AND d=? AND e=?", 5);
        query.bindString(1, "de");
        query.bindLong(2, 7);
        query.bindDouble(3, 1.5);
        query.bindBlob(4, new byte[]{1, 2});
        query.bindNull(5);
        query.bindTo(program);
        assertEquals(Arrays.asList("bindString[1, de]", "bindLong[2, 7]", "bindDouble[3, 1.5]",
                "bindBlob[4, [1, 2]]", "bindNull[5]"), calls);
        assertEquals("SELECT * FROM node WHERE a=? AND b=? AND c=? AND d=? AND e=?", query.getSql());
    }

    @Test
    public void releasedQueriesAreReusedByCapacity() {
        RoomSQLiteQuery four = RoomSQLiteQuery.acquire("q4", 4);
        RoomSQLiteQuery sixteen = RoomSQLiteQuery.acquire("q16", 16);
        sixteen.bindLong(12, 9);
        four.release();
        sixteen.release();

        RoomSQLiteQuery ten = RoomSQLiteQuery.acquire("q10", 10);
        // sixteen is the smallest pooled capacity of at least 10, so it is reused, and its SQL is
        // replaced.
        assertSame(sixteen, ten);
        assertEquals("q10", ten.getSql());
        // Only four remains in the pool, and its capacity of 4 fits a request for 1.
        assertSame(four, RoomSQLiteQuery.acquire("q1", 1));
        // No pooled query fits 20, so a new one with exactly that capacity is created.
        assertEquals(20, RoomSQLiteQuery.acquire("q20", 20).capacity);
        // Only the first argCount arguments go to the program, whatever an earlier use bound.
        ten.bindString(1, "x");
        ten.bindTo(program);
        // The value bound at index 12 by sixteen's earlier use is not replayed, since this query's
        // argument count is 10.
        assertEquals(Arrays.asList("bindString[1, x]"), calls);
    }

    @Test
    public void poolOverFifteenKeepsTheTenSmallest() {
        // Fifteen releases with capacities 1 to 15 fill the pool to fifteen entries.
        for (int capacity = 1; capacity <= 15; capacity++) {
            RoomSQLiteQuery.acquire("q", capacity).release();
        }
        assertEquals(15, RoomSQLiteQuery.queryPool.size());
        // The sixteenth release pushes the pool over fifteen, and it is trimmed to the ten
        // smallest capacities.
        RoomSQLiteQuery.acquire("q", 16).release();
        // The keys come back in ascending order of capacity.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), new ArrayList<>(RoomSQLiteQuery.queryPool.keySet()));
    }
}
