/*
 * Collects string arguments by 1-based index; bindTo copies every slot onto a compiled program,
 * with unbound slots as SQL NULL, and release clears the slots.
 */
package db;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

/** SQL with its arguments, bound by 1-based index (strings or SQL NULL). */
public final class SqlQuery {
    public final String sql;
    private final String[] args;

    private SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(sql, argCount);
    }

    public void bindNull(int index) {
        // Index 1 maps to slot 0, so an index outside 1..argCount throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    /**
     * A null value is stored like bindNull and binds as NULL.
     */
    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, args[i]);
            }
        }
    }

    public void release() {
        Arrays.fill(args, null);
    }
}
