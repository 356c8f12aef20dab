// Stand-in for the background-work library's database (outside code), over a real SQLite database.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteOpenHelper;

import sqlite.QueryStatement;

/**
 * A plain SQLiteOpenHelper wrapper, while the real WorkDatabase is a Room database.
 */
public abstract class WorkDatabase {
    public final SQLiteOpenHelper helper;

    protected WorkDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Opens the database (creating its tables) before a query. */
    public void b() {
        helper.getWritableDatabase();
    }

    /** Runs the statement with its bound arguments. */
    public Cursor m(QueryStatement query) {
        return helper.getReadableDatabase().rawQueryWithFactory((db, driver, table, program) -> {
            for (int i = 0; i < query.args.length; i++) {
                if (query.args[i] == null) {
                    program.bindNull(i + 1);
                } else {
                    program.bindString(i + 1, query.args[i]);
                }
            }
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null);
    }
}
