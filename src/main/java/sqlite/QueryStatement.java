/*
 * Pooled statements share a static deque that serves as its own lock; acquire resets a statement
 * for a new query, and release puts it back.
 */
package sqlite;

import java.util.ArrayDeque;
import java.util.Arrays;

/** A bindable SQL query taken from a small pool; release returns it. Indices are 1-based. */
public final class QueryStatement {
    private static final ArrayDeque<QueryStatement> POOL = new ArrayDeque<>();

    public String sql;
    /** The bound values; a null entry binds SQL NULL. */
    public String[] args = new String[0];

    public static QueryStatement acquire(int argCount, String sql) {
        QueryStatement statement;
        synchronized (POOL) {
            statement = POOL.poll();
        }
        if (statement == null) {
            statement = new QueryStatement();
        }
        statement.sql = sql;
        // The args array is reused only when its length equals argCount, and it is always cleared,
        // so no binding survives from an earlier use.
        statement.args = statement.args.length == argCount ? statement.args : new String[argCount];
        Arrays.fill(statement.args, null);
        return statement;
    }

    public void bindNull(int index) {
        // Index 1 writes args[0]; index 0 or one past argCount throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
        synchronized (POOL) {
            // At most 15 statements are kept; the contains check stops a double release from
            // queueing one statement twice.
            if (POOL.size() < 15 && !POOL.contains(this)) {
                POOL.add(this);
            }
        }
    }
}
