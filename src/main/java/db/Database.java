/*
 * Runs SqlQuery objects against an open SQLite handle, binding their arguments inside a cursor
 * factory so they reach the compiled program before the cursor exists.
 */
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/** An open SQLite database queried with bound SqlQuery arguments. */
public class Database {
    protected final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    public void assertNotSuspending() {
        if (!db.isOpen()) {
            throw new IllegalStateException("Database is closed");
        }
    }

    public Cursor query(SqlQuery query, CancellationSignal signal) {
        // Selection args stay null because the factory binds them; the signal lets a caller cancel
        // the query.
        return db.rawQueryWithFactory((database, driver, table, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null, signal);
    }
}
