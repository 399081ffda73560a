/*
 * Holds a SQL string with typed bind arguments and pools instances by capacity, so queries reuse
 * their argument arrays. acquire takes the smallest pooled instance that fits or builds a new one;
 * callers bind by 1-based index; bindTo replays the stored arguments onto a real program; release
 * puts the instance back under its capacity. The pool is a static TreeMap guarded by synchronizing
 * on it. After release an instance must not be used again, because a later acquire can hand it to
 * someone else.
 */
package db.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private volatile String query;

    /**
     * Number of arguments bindTo replays, which can be smaller than capacity for a reused
     * instance.
     */
    int argCount;

    // Per argument index: 1 null, 2 long, 3 double, 4 string, 5 blob.
    private final int[] bindingTypes;
    final byte[][] blobArgs;
    final String[] stringArgs;
    final double[] doubleArgs;
    final long[] longArgs;
    /**
     * Largest number of arguments the arrays hold, fixed at construction, and this instance's key
     * in the pool.
     */
    final int capacity;
    /**
     * Keyed by capacity, so when two released instances have the same capacity the later put
     * replaces the earlier one.
     */
    static final TreeMap<Integer, RoomSQLiteQuery> queryPool = new TreeMap<>();

    private RoomSQLiteQuery(int capacity) {
        this.capacity = capacity;

        // Arrays are one longer than capacity because bind indexes start at 1 and slot 0 is never
        // used. For example, capacity 3 gives arrays of length 4 for indexes 1 to 3.
        int size = capacity + 1;
        this.bindingTypes = new int[size];
        this.longArgs = new long[size];
        this.doubleArgs = new double[size];
        this.stringArgs = new String[size];
        this.blobArgs = new byte[size][];
    }

    // Once the pool holds more than 15 queries, drops the largest ones until 10 remain.
    private static void trimPool() {
        if (queryPool.size() > 15) {
            // For example, 16 pooled queries give 6 removals, taken from the largest keys down,
            // which leaves the 10 smallest.
            int size = queryPool.size() - 10;
            Iterator<Integer> it = queryPool.descendingKeySet().iterator();
            while (true) {
                int remaining = size - 1;
                if (size > 0) {
                    it.next();
                    it.remove();
                    size = remaining;
                } else {
                    return;
                }
            }
        }
    }
    /**
     * Reuses the smallest pooled query whose capacity is at least argCount. For example, with
     * pool {4, 16} and argCount = 10 it returns the 16. Otherwise it allocates one with capacity
     * exactly argCount.
     */
    public static RoomSQLiteQuery acquire(String query, int argCount) {
        synchronized (queryPool) {
            Map.Entry ceilingEntry = queryPool.ceilingEntry(argCount);
            if (ceilingEntry != null) {
                queryPool.remove(ceilingEntry.getKey());
                RoomSQLiteQuery value = (RoomSQLiteQuery) ceilingEntry.getValue();
                value.init(query, argCount);
                return value;
            }

        }
        // Built outside the lock, since a new instance touches no shared state.
        RoomSQLiteQuery roomSQLiteQuery = new RoomSQLiteQuery(argCount);
        roomSQLiteQuery.init(query, argCount);
        return roomSQLiteQuery;
    }
    void init(String query, int argCount) {
        this.query = query;
        this.argCount = argCount;
    }

    @Override
    public void bindLong(int index, long value) {
        this.bindingTypes[index] = 2;
        this.longArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.bindingTypes[index] = 5;
        this.blobArgs[index] = value;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Sends only indexes 1 to argCount. A slot still at type 0, never bound or cleared since
        // construction, matches no branch and is skipped.
        for (int i = 1; i <= this.argCount; i++) {
            int type = this.bindingTypes[i];
            if (type == 1) {
                program.bindNull(i);
            } else if (type == 2) {
                program.bindLong(i, this.longArgs[i]);
            } else if (type == 3) {
                program.bindDouble(i, this.doubleArgs[i]);
            } else if (type == 4) {
                program.bindString(i, this.stringArgs[i]);
            } else if (type == 5) {
                program.bindBlob(i, this.blobArgs[i]);
            }
        }
    }

    @Override
    public int getArgCount() {
        return this.argCount;
    }

    @Override
    public void clearBindings() {
        // Sets every slot to the null type and drops string and blob references. Long and double
        // values stay in place but are ignored while their type is null.
        Arrays.fill(this.bindingTypes, 1);
        Arrays.fill(this.stringArgs, null);
        Arrays.fill(this.blobArgs, null);
    }

    @Override
    public String getSql() {
        return this.query;
    }

    @Override
    public void close() {
    }

    public void release() {
        synchronized (queryPool) {
            queryPool.put(this.capacity, this);
            trimPool();
        }
    }

    @Override
    public void bindString(int index, String value) {
        this.bindingTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        this.bindingTypes[index] = 1;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.bindingTypes[index] = 3;
        this.doubleArgs[index] = value;
    }
}
