/*
 * Declares the database operations the uploader needs, namely loading events, the database handle
 * and recording dropped events, plus a helper that formats ids as an SQL list.
 */
package app.persistence;

import android.database.sqlite.SQLiteDatabase;
import app.reasons.DropReason;
import app.runtime.TransportContext;
import java.util.List;

/** The event store's database side as the uploader uses it. */
public abstract class SQLiteEventStore {
    public Config config;

    public abstract List<Object> loadEvents(SQLiteDatabase database, TransportContext context, int limit);

    public abstract SQLiteDatabase getDb();

    public abstract void recordDroppedEvent(long count, DropReason reason, String key);

    /** The ids as an SQL list: (3,7,9). */
    public static String toIdList(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) {
            // A comma goes before every id but the first, found by the builder holding only the
            // opening parenthesis; no ids give ().
            sb.append(sb.length() > 1 ? "," : "").append(id);
        }
        return sb.append(')').toString();
    }

    public static final class Config {
        public int loadBatchSize;
    }
}
